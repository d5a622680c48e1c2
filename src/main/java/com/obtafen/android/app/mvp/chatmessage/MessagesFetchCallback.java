/*
 * Handles a fetched batch of conversation messages for the chat presenter. It marks each message
 * read locally, tells the IM helper that the peer's chat is read, and flags history as loaded. It
 * then either shows the list directly or, for a HollaTeam conversation, first fetches reward
 * states through RewardStateCallback. The anchor message is carried to whichever path displays the
 * list.
 */
package com.obtafen.android.app.mvp.chatmessage;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.helper.ChatRewardHelper;
import com.obtafen.android.app.helper.TxImHelper;

import java.util.List;

class MessagesFetchCallback implements BaseGetObjectCallback<List<OldConversationMessage>> {
    MessagesFetchCallback(ChatMessagePresenter presenter, OldConversationMessage anchorMessage) {
        this.presenter = presenter;
        this.anchorMessage = anchorMessage;
    }

    final
    ChatMessagePresenter presenter;

    final
    OldConversationMessage anchorMessage;

    @Override
    public void onFetched(List<OldConversationMessage> messages) {
        if (this.presenter.isDetached()) {
            return;
        }

        ChatMessagePresenter.logger.debug("conversation messages :{}", messages);

        // find the latest read message and set the message read
        long latestHisMessageReadTime = 0;
        // The loop finds the newest creation time that counts as seen: a message the peer already
        // read, or any message the peer sent. Because the start value is 0, an empty list marks
        // nothing and still reaches the display step.
        for (OldConversationMessage message : messages) {
            presenter.markRead(message);
            if (message.getIsPeerRead() && message.getCreateAt() > latestHisMessageReadTime) {
                latestHisMessageReadTime = message.getCreateAt();
            }

            if (this.presenter.conversationWrapper != null
                        && message.getSenderUid() == this.presenter.conversationWrapper.getConversation().getUser().getUid()
                        && message.getCreateAt() > latestHisMessageReadTime) {
                    latestHisMessageReadTime = message.getCreateAt();
            }
        }

        if (this.presenter.conversationWrapper != null) {
            TxImHelper.getInstance().markC2CRead(this.presenter.conversationWrapper.getConversation().getUser().getMbxUid());
        }
        this.presenter.view.setHistoryLoaded(true);

        // Example: the peer sent a message at 200, and another message at 150 is not peer-read and
        // not from the peer. The latest time becomes 200, so the 150 message is marked peer-read
        // when isSendPass is false, while one created at 300 stays unread.
        if (this.presenter.conversationWrapper == null || !this.presenter.conversationWrapper.isHollaTeam()) {
            // mark read
            for (OldConversationMessage message : messages) {
                if (!message.isSendPass() && message.getCreateAt() <= latestHisMessageReadTime) {
                    message.setIsPeerRead(true);
                }
            }
            presenter.showMessageList(messages, anchorMessage);
        } else {
            ChatRewardHelper.getInstance().getRewardIdList(new RewardStateCallback(this, messages));
        }

    }

    /**
     * Failures are only logged, so the view is not told that history loaded and no list is shown.
     */
    @Override
    public void onError(String reason) {
        ChatMessagePresenter.logger.warn("fetch conversation messages failed :{}", reason);
    }
}
