package com.obtafen.android.app.widget.dialog;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentManager;

/**
 * A message with one button (no title): the single-confirm dialog, shown in one call.
 */
public class CommonSingleButtonDialog extends NewStyleSingleConfirmDialog {

    /**
     * Shows the message with the button text; the listener (may be null) hears the button and a
     * touch outside.
     */
    public static CommonSingleButtonDialog showDialog(@NonNull FragmentManager manager, String content,
                                                      String buttonText, @Nullable Listener listener) {
        CommonSingleButtonDialog dialog = new CommonSingleButtonDialog();
        dialog.setTexts("", content, buttonText);
        if (listener != null) {
            dialog.setListener(listener);
        }
        dialog.showDialog(manager);
        return dialog;
    }
}
