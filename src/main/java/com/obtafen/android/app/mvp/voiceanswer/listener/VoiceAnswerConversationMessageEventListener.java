/*
 * Watches conversation message events for the voice answer screen and reacts to three call-related
 * events: a call ending, a call request and a missed call. For each, it asks the presenter to send
 * a chat message using conversation details stored earlier. The caller hands over the conversation
 * wrapper, its id and the target user id through setConversationInfo. Those stored values, not the
 * message or wrapper delivered with the event, are what the presenter receives. All other message
 * callbacks have empty bodies, and no thread switch happens, so the presenter runs on the thread
 * that delivered the event.
 */
package com.obtafen.android.app.mvp.voiceanswer.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerContract;

public class VoiceAnswerConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {
    private VoiceAnswerContract.Presenter presenter;
    /**
     * Stored context for sendChatMessage. All three stay null until setConversationInfo runs, and
     * each later call replaces them, so the last values set win.
     */
    private CombinedConversationWrapper conversation;
    private String conversationId;
    private String targetUserId;

    /**
     * Only the presenter is set here, so a call event arriving before setConversationInfo gives
     * the presenter a null conversation, id and target.
     */
    public VoiceAnswerConversationMessageEventListener(VoiceAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Stores the three values without validation or null checks. Nothing here ties conversationId
     * or targetId to the wrapper, so they are forwarded exactly as given.
     */
    public void setConversationInfo(CombinedConversationWrapper conversation, String conversationId, String targetId) {
        this.conversation = conversation;
        this.conversationId = conversationId;
        this.targetUserId = targetId;
    }

    @Override
    public void onFriendRequestMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onMessageRecalled(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onCallEndMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // this.conversation is written out because the parameter named conversation shadows the
        // field; dropping the prefix would send the event's wrapper instead of the stored one. The
        // message m is ignored.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    @Override
    public void onTextMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onImageMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onVoiceMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onVideoMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onSystemMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onCallRequestMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // Handled exactly like a call end: the incoming request and its wrapper are ignored and
        // the stored context is sent.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    @Override
    public void onTypingMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    public void onGameMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onStickerMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onGiftMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onLocationMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle        
    }

    @Override
    public void onTipMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    public void onUnlockMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onFriendAcceptMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    public void onEmojiMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onTranslationMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onNoticeMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onMessageDeleted(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onBlockMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onReportMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    public void onPaymentMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    public void onReadReceiptMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onCardMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    @Override
    public void onMissedCallMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // This is the third event that forwards. With stored wrapper W, id "c1" and target "u2", a
        // missed call yields sendChatMessage(W, "c1", "u2"), whatever message arrives.
        presenter.sendChatMessage(this.conversation, conversationId, targetUserId);
    }

    public void onRewardMessage(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
    }

    @Override
    public void onLinkMessageReceived(OldConversationMessage m, CombinedConversationWrapper conversation) {
        // no handle
        
    }

    /**
     * This override and those after it have empty bodies, so GIF, match, unmatch, like, super
     * like, read and unblock messages are dropped here.
     */
    @Override
    public void onGifMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onMatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onUnmatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    /**
     * Accept, reject and cancel call messages have empty bodies, so of the call events only end,
     * request and missed reach the presenter.
     */
    @Override
    public void onCallAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onCallRejectMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onCallCancelMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onSuperLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onUnblockMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }
}
