package com.obtafen.android.app.mvp.chatmessage;

import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftDataHelper;

class GiftItemCallback implements GiftDataHelper.GetGiftItemCallback {
    /**
     * Has no constructor, so this field must be assigned before any callback arrives.
     */
    ChatMessagePresenter presenter;

    @Override
    public void onGiftItemLoaded(Gift gift, String uid) {
        if (presenter.isDetached() || gift == null) {
            return;
        }
        // The peer id comes from the bound conversation's user, or from matchUser when no
        // conversation is bound. Long.parseLong throws NumberFormatException for a uid that is not
        // a decimal number.
        long matchId = this.presenter.conversationWrapper == null ? this.presenter.matchUser.getUid() :
                this.presenter.conversationWrapper.getConversation().getUser().getUid();
        if (Long.parseLong(uid) != matchId) {
            return;
        }
        this.presenter.sendGiftManager.receiveGift(gift);
    }

    @Override
    public void onError(String message) {
        ChatMessagePresenter.logger.error("receiveSendGift: reason = {}", message);
    }
}
