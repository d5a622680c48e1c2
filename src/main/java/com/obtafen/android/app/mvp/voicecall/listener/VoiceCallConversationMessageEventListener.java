/*
 * Forwards a few conversation events to the voice-call presenter using conversation details it
 * holds itself. setConversationInfo stores a wrapper, conversation id and peer id; the changed,
 * received and refreshed callbacks each call presenter.sendMessage with those stored values. The
 * message and wrapper given to each callback are never read, so the stored details alone decide
 * what is sent. setConversationInfo should run before events arrive, because until then all three
 * stored values are null and are passed on as null. Every other callback, including the typed
 * receive callbacks, has an empty body.
 */
package com.obtafen.android.app.mvp.voicecall.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voicecall.VoiceCallContract;

public class VoiceCallConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {
    private VoiceCallContract.Presenter presenter;
    /**
     * Written only by setConversationInfo; the same-named parameter of each callback is a
     * different value and is ignored.
     */
    private CombinedConversationWrapper wrapper;
    /**
     * Null until setConversationInfo runs; passed to sendMessage without a check.
     */
    private String conversationId;
    private String peerId;

    /**
     * Stores only the presenter; the conversation details come later through setConversationInfo.
     */
    public VoiceCallConversationMessageEventListener(VoiceCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void onMessageSending(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onConversationChanged(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        // Uses this.wrapper, not the wrapper parameter. Example: after setConversationInfo(w1,
        // "c1", "p1"), a change event carrying w2 still calls sendMessage(w1, "c1", "p1").
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    public void onMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        // Same call as for a changed conversation, so each received message triggers one more
        // sendMessage with the stored details; the received message itself is dropped.
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    public void onMessageSent(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageFailed(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageDeleted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onTypingMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageReplied(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onConversationRefreshed(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        // A refresh triggers the same sendMessage as a change or a receipt, so one update that
        // fires several of these callbacks calls sendMessage once per callback.
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    public void onMessageForwarded(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessagePinned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageUnpinned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageEdited(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageReacted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onBlockMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageStarred(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onTranslationMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageSaved(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageShared(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageFlagged(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageQuoted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageMentioned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageSynced(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageHidden(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageExpired(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    public void onMessageMuted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    /**
     * Replaces all three stored values together without checks; calling it again redirects every
     * later forwarded event to the new conversation.
     */
    public void setConversationInfo(CombinedConversationWrapper wrapper, String conversationId, String peerId) {
        this.wrapper = wrapper;
        this.conversationId = conversationId;
        this.peerId = peerId;
    }

    @Override
    public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onImageMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onVoiceMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onVideoMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onStickerMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onGiftMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onGifMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onSystemMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    /**
     * Empty here, unlike the IM listener's onMatchMessageReceived, which forwards to
     * handleMatchMessage.
     */
    @Override
    public void onMatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onUnmatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onFriendRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onFriendAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    /**
     * Call request, accept, reject, cancel and end messages in the conversation do not reach the
     * presenter through this listener.
     */
    @Override
    public void onCallRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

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
    public void onCallEndMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onMissedCallMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onSuperLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onReportMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onUnblockMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onLinkMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onLocationMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onCardMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onNoticeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onTipMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }
}
