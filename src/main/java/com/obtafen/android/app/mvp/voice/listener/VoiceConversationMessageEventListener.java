/*
 * Turns conversation messages that end a call into presenter notifications, using the call
 * identity stored by setVoiceCall. Busy, cancel and reject messages go to onVideoCallRejected;
 * missed-call and call-end messages and onVideoCallEnded go to onVideoCallCancelled. Each of these
 * passes the stored wrapper, key and tag, not the wrapper that came with the message. setVoiceCall
 * therefore has to run first; until then all three values are null. Every other message type has
 * an empty body.
 */
package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voice.VoiceContract;

public class VoiceConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {

    private VoiceContract.Presenter presenter;
    /**
     * Identity of the tracked call; all three fields are set together by setVoiceCall and read by
     * every handler that notifies the presenter.
     */
    private String conversationTag;
    private String conversationKey;
    private CombinedConversationWrapper conversationWrapper;

    public VoiceConversationMessageEventListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Overwrites all three at once, so a second call replaces the tracked call completely.
     */
    public void setVoiceCall(CombinedConversationWrapper conversationWrapper, String conversationKey, String conversationTag) {
        this.conversationWrapper = conversationWrapper;
        this.conversationKey = conversationKey;
        this.conversationTag = conversationTag;
    }

    public void onVoiceCallBusy(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        // The this qualifier picks the stored field over the parameter of the same name, so the
        // message's own wrapper is ignored.
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onTextMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    /**
     * A missed call is reported as cancelled, not rejected.
     */
    @Override
    public void onMissedCallMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onCallCancelMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        // A cancel message is reported as a rejection, the same as a reject message or a busy
        // signal.
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onCallRejectMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onImageMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVoiceMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onCallEndMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        // Ending and missing a call both map to onVideoCallCancelled.
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    /**
     * Incoming requests and acceptances are not handled here; only messages that end the tracked
     * call reach the presenter.
     */
    public void onVideoCallRequest(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onCallRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    public void onVideoCallAccepted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onCallAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onGiftMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    /**
     * Mirrors onCallEndMessageReceived and uses the stored identity in the same way.
     */
    public void onVideoCallEnded(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onFriendRequestMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onFriendAcceptMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onUnmatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onTypingMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onStickerMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onSystemMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onSuperLikeMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMatchMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onTranslationMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }
    public void onRewardMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onBlockMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    public void onVideoCallCancelled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }


    @Override
    public void onVideoMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onGifMessageReceived(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
    }

    @Override
    public void onMessageDeleted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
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
