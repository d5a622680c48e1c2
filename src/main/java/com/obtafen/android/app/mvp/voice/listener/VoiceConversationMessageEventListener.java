package com.obtafen.android.app.mvp.voice.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Ends the stored voice call on conversation events. Busy, cancelled and rejected decline the
 * call; timeout, voice call ended and video call ended finish it. All other message types are
 * ignored.
 */
public class VoiceConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {

    private VoiceContract.Presenter presenter;
    private String conversationTag;
    private String conversationKey;
    /**
     * Until setVoiceCall runs, these fields are null and the presenter receives nulls.
     */
    private CombinedConversationWrapper conversationWrapper;

    public VoiceConversationMessageEventListener(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Must be called before call events arrive; each call replaces the previously stored call.
     */
    public void setVoiceCall(CombinedConversationWrapper conversationWrapper, String conversationKey, String conversationTag) {
        this.conversationWrapper = conversationWrapper;
        this.conversationKey = conversationKey;
        this.conversationTag = conversationTag;
    }

    @Override
    public void onVoiceCallBusy(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        // The event's own wrapper argument is shadowed and never read, so the stored call is
        // declined whichever conversation sent the event.
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onTextMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVoiceCallTimeout(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onVoiceCallCancelled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onVoiceCallRejected(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallRejected(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onImageMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onAudioMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVoiceCallEnded(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onVideoCallRequest(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVoiceCallRequest(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVideoCallAccepted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVoiceCallAccepted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onGiftMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onLikeMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVideoCallEnded(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {
        // A video call end finishes the voice call through the same path as a voice call end.
        presenter.onVideoCallCancelled(this.conversationWrapper, conversationKey, conversationTag);
    }

    @Override
    public void onFriendRequest(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onFriendAccepted(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onUnmatch(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMessageRecalled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMessageRead(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onTyping(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onStickerMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onSystemNotice(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onSuperMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onMatchNotice(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onTranslation(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }
    @Override
    public void onRewardMessage(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onBlocked(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

    @Override
    public void onVideoCallCancelled(OldConversationMessage message, CombinedConversationWrapper conversationWrapper) {

    }

}
