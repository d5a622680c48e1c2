package com.obtafen.android.app.mvp.discover.dialog;

import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class GirlMatchConfirmDialog extends NewStyleBaseConfirmDialog {

    /**
     * Outside-tap cancel and all texts are fixed at construction, so every instance looks the
     * same.
     */
    public GirlMatchConfirmDialog() {
        setCancelableOnTouchOutside(true);
        setButtonTexts(2132017616, 2132017614,
                0, 2132018313, 2132017613);
    }
}
