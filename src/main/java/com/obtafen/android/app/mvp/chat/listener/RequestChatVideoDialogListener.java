/*
 * Adapter that forwards the video call dialog's confirm callback to the presenter's
 * requestVideoCall. It passes the conversation unchanged, so the value is null if the dialog had
 * none set.
 */
package com.obtafen.android.app.mvp.chat.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.chat.dialog.RequestVideoCallDialog;

public class RequestChatVideoDialogListener implements RequestVideoCallDialog.Listener {

    private ChatContract.Presenter presenter;

    public RequestChatVideoDialogListener(ChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequest(CombinedConversationWrapper conversation) {
        presenter.requestVideoCall(conversation);
    }

}
