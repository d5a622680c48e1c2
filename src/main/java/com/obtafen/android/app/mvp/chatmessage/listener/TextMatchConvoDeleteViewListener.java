/*
 * Passes the close, recover and chat callbacks of the expired-conversation view on to the chat
 * message presenter, and ignores any call that DoubleClickUtil flags as a double click.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.chatmessage.view.TextMatchConvoExpiredView;
import com.obtafen.android.app.util.DoubleClickUtil;

public class TextMatchConvoDeleteViewListener implements TextMatchConvoExpiredView.Listener {
    private ChatMessageContract.Presenter presenter;

    public TextMatchConvoDeleteViewListener(ChatMessageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onClose() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // Closing leads to the same presenter call as deleting the expired conversation.
        presenter.deleteExpiredConversation();
    }

    @Override
    public void onRecover(int price) {
        if (DoubleClickUtil.isDoubleClick()) return;
        presenter.recoverExpiredConversation(price);
    }

    @Override
    public void onChat(String text) {
        if (DoubleClickUtil.isDoubleClick()) return;
        // The text is passed on unchanged, whether it is empty or null.
        presenter.chatWithMessage(text);
    }
}
