/*
 * Single-button notice with fixed content: it hides the title and cancel button, sets the confirm
 * label and shows resource 2131952185, and it needs no conversation or other setup.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class VoiceConfirmDialog extends NewStyleBaseConfirmDialog {

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setVisibility(View.GONE);
        confirmButton.setText(2131952586);
        contentText.setText(ResourceUtil.getString(2131952185));
    }

}
