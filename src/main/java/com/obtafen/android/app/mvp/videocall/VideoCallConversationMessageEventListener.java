/*
 * Turns conversation message events (notice received, message read, message recalled) into a
 * presenter refresh of the call's conversation. Each handler ignores its message and conversation
 * arguments. It refreshes whatever setConversation last stored, so setConversation must run before
 * events arrive; otherwise the refresh carries nulls.
 */
package com.obtafen.android.app.mvp.videocall;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListenerAdapter;

public class VideoCallConversationMessageEventListener extends ConversationMessageEventListenerAdapter {
    private VideoCallContract.Presenter presenter;
    private CombinedConversationWrapper conversation;
    private String conversationId;
    private String matchId;

    public VideoCallConversationMessageEventListener(VideoCallContract.Presenter onlineContract) {
        this.presenter = onlineContract;
    }

    /**
     * Each call replaces all three values, and later events use the latest set.
     */
    public void setConversation(CombinedConversationWrapper conversation, String conversationId, String matchId) {
        this.conversation = conversation;
        this.conversationId = conversationId;
        this.matchId = matchId;
    }

    @Override
    public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversation) {
        presenter.refreshConversation(this.conversation, conversationId, matchId);
    }

    @Override
    public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper conversation) {
        presenter.refreshConversation(this.conversation, conversationId, matchId);
    }

    @Override
    public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper conversation) {
        presenter.refreshConversation(this.conversation, conversationId, matchId);
    }
}
