/*
 * Handles a confirm dialog. Confirming calls the view's showRetry() and returns true so the dialog
 * may close, while cancelling does nothing.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;

public class SupMsgConfirmDialogListener implements NewStyleBaseConfirmDialog.Listener {
    private ChatMessageContract.View view;

    public SupMsgConfirmDialogListener(ChatMessageContract.View view) {
        this.view = view;
    }

    @Override
    public boolean canDismissOnConfirm() {
        view.showRetry();
        return true;
    }

    @Override
    public void onCancel() {

    }
}
