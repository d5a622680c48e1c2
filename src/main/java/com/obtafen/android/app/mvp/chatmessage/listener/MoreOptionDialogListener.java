/*
 * Forwards each button of the more-option dialog to a single presenter call with no checks: mute
 * to checkFreeGift, block to refreshGiftList, top changes to setTyping with the flag unchanged,
 * and delete to blockUser.
 */
package com.obtafen.android.app.mvp.chatmessage.listener;

import com.obtafen.android.app.mvp.chatmessage.ChatMessageContract;
import com.obtafen.android.app.mvp.chatmessage.dialog.MoreOptionDialog;

public class MoreOptionDialogListener implements MoreOptionDialog.Listener {
    private ChatMessageContract.Presenter presenter;

    public MoreOptionDialogListener(ChatMessageContract.Presenter presenter){
        this.presenter = presenter;
    }

    @Override
    public void onMute() {
        presenter.checkFreeGift();
    }

    @Override
    public void onBlock() {
        presenter.refreshGiftList();
    }

    @Override
    public void onTopChanged(boolean isTop) {
        presenter.setTyping(isTop);
    }

    @Override
    public void onDelete() {
        presenter.blockUser();
    }
}
