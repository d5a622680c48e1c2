package com.obtafen.android.app.mvp.voiceanswer.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerContract;

/**
 * Forwards call-related conversation events to the presenter. Call, call-end and missed-call
 * messages all trigger the same sendChatMessage with the stored conversation info. Every other
 * message type is ignored.
 */
public class VoiceAnswerConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {
    private VoiceAnswerContract.Presenter presenter;
    /**
     * These three fields stay null until setConversationInfo runs. A call event before then passes
     * nulls to the presenter.
     */
    private CombinedConversationWrapper conversation;
    private String conversationId;
    private String targetUserId;

    public VoiceAnswerConversationMessageEventListener(VoiceAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * May be called again. Each call replaces all three values, and later events use the latest
     * set.
     */
    public void setConversationInfo(CombinedConversationWrapper conversation, String conversationId, String targetId) {
        this.conversation = conversation;
        this.conversationId = conversationId;
        this.targetUserId = targetId;
    }

    @Override
    public void onFriendRequestMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onRecallMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onCallEndMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // this.conversation is the stored wrapper, not the parameter of the same name; dropping
        // "this." would send the event's conversation instead. The message m itself is never read.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    @Override
    public void onTextMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onImageMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onVoiceMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onVideoMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onSystemMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onCallMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // Same call as for call-end messages, so a call message and its end message each trigger a
        // send.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    @Override
    public void onTypingMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onGameMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onStickerMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onGiftMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onLocationMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle        
    }

    @Override
    public void onTipMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onUnlockMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onFriendAcceptMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onEmojiMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onTranslateMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onNotificationMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onDeleteMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onBlockMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onReportMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onPaymentMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onReadReceiptMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onCardMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onMissedCallMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // Missed calls take the same path. The stored id and target are used even if the event
        // belongs to another conversation, since neither m nor the conversation parameter is
        // compared with them.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    @Override
    public void onRewardMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onLinkMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }
}
