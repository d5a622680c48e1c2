package com.obtafen.android.app.mvp.chat.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.chat.ChatContract;
import com.obtafen.android.app.mvp.chat.dialog.ChatUnmatchDialog;

/**
 * Adapts ChatUnmatchDialog callbacks to the chat view and presenter. Back is intercepted while the
 * view is not available, and the unmatch action goes to the presenter.
 */
public class ChatUnmatchDialogListener implements ChatUnmatchDialog.Listener {

    private ChatContract.View view;
    private ChatContract.Presenter presenter;

    public ChatUnmatchDialogListener(ChatContract.View view, ChatContract.Presenter presenter) {
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public boolean interceptBack() {
        return !view.isViewAvailable();
    }

    @Override
    public void onUnmatchConfirmed(CombinedConversationWrapper conversation) {
        presenter.unmatchConversation(conversation);
    }

}
