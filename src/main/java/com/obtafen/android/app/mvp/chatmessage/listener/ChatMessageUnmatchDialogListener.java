/*
 * Connects the unmatch dialog to the chat screen. Back handling follows the view's canGoBack()
 * result, and a confirmed unmatch passes the conversation item to the presenter's
 * bindConversation. The view and presenter are kept as given at construction.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.mvp.chat.dialog.ChatUnmatchDialog;
import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;

public class ChatMessageUnmatchDialogListener implements ChatUnmatchDialog.Listener {
    private ChatMessageContract.View view;
    private ChatMessageContract.Presenter presenter;

    public ChatMessageUnmatchDialogListener(ChatMessageContract.View view, ChatMessageContract.Presenter presenter){
        this.view = view;
        this.presenter = presenter;
    }

    @Override
    public boolean interceptBack() {
        return view.canGoBack();
    }

    @Override
    public void onUnmatchConfirmed(CombinedConversationWrapper item) {
        presenter.bindConversation(item);
    }
}
