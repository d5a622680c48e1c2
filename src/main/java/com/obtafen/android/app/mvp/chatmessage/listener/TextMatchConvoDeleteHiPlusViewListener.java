/*
 * Passes the delete and recover callbacks of the Hi Plus expired-conversation view on to the chat
 * message presenter, and drops any call that DoubleClickUtil reports as a double click.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.chatmessage.view.TextMatchConvoExpiredHiPlusView;
import com.obtafen.android.app.util.DoubleClickUtil;

public class TextMatchConvoDeleteHiPlusViewListener implements TextMatchConvoExpiredHiPlusView.Listener {
    private ChatMessageContract.Presenter presenter;

    public TextMatchConvoDeleteHiPlusViewListener(ChatMessageContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onDelete() {
        if (DoubleClickUtil.isDoubleClick()) return;
        presenter.deleteExpiredConversation();
    }

    @Override
    public void onRecover(int hiPlusPrice) {
        if (DoubleClickUtil.isDoubleClick()) return;
        // The price is whatever the view passes, which is its Hi Plus price and not the original
        // price.
        presenter.recoverExpiredConversation(hiPlusPrice);
    }
}
