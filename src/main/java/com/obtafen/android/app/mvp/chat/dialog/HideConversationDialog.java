/*
 * Sets up a confirm dialog from its base class with the title hidden, and fixed text on both
 * buttons and the body, once the view exists.
 */
package com.obtafen.android.app.mvp.chat.dialog;

import android.os.Bundle;
import android.view.View;

import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class HideConversationDialog extends NewStyleBaseConfirmDialog {
    @Override
    public void onViewCreated(View v, Bundle savedInstanceState) {
        titleText.setVisibility(View.GONE);
        cancelButton.setText(2131952772);
        confirmButton.setText(2131951731);
        contentText.setText(2131951947);
    }
}
