/*
 * Adapter that forwards the voice call dialog's confirm callback to the presenter's
 * requestVoiceCall. It passes the conversation unchanged, so the value is null if the dialog had
 * none set.
 */
package com.obtafen.android.app.mvp.chat.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.chat.dialog.RequestVoiceCallDialog;

public class RequestChatVoiceDialogListener implements RequestVoiceCallDialog.Listener {

    private ChatContract.Presenter presenter;

    public RequestChatVoiceDialogListener(ChatContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onRequest(CombinedConversationWrapper conversation) {
        presenter.requestVoiceCall(conversation);
    }

}
