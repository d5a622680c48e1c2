/*
 * Fills the confirm dialog's texts for the chat translation guide and records that the guide has
 * been shown.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.R;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class TranslationGuideDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setText(R.string.title_translation_guide_title);
        contentText.setText(R.string.title_translation_guide_desc);
        confirmButton.setText(R.string.title_i_got_it);
        cancelButton.setText(R.string.maybe_later);

        // Written as soon as the view is created, whichever button the user then taps.
        SharedPrefUtils.getInstance().putBoolean("HAS_SHOW_CHAT_MESSAGE_TRANSLATE_GUIDE", true);
    }
}
