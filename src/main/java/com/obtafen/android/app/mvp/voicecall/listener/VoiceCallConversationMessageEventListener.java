package com.obtafen.android.app.mvp.voicecall.listener;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.OldConversationMessage;
import com.obtafen.android.app.listener.ConversationMessageEventListener;
import com.obtafen.android.app.mvp.voicecall.VoiceCallContract;

/**
 * Turns three conversation events into a presenter.sendMessage call using the conversation stored
 * by setConversationInfo. The message and wrapper passed to each callback are never read; the
 * wrapper field shadows the parameter, hence the explicit this.
 */
public class VoiceCallConversationMessageEventListener implements ConversationMessageEventListener.ConversationMessageEventCallback {
    private VoiceCallContract.Presenter presenter;
    private CombinedConversationWrapper wrapper;
    /**
     * wrapper, conversationId and peerId stay null until setConversationInfo runs; an event before
     * that forwards nulls.
     */
    private String conversationId;
    private String peerId;

    /**
     * Only the presenter is set here; the conversation details come later through
     * setConversationInfo.
     */
    public VoiceCallConversationMessageEventListener(VoiceCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMessageSending(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onConversationChanged(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        // Changed, received and refreshed all make the same call with the same stored values, so a
        // burst of these events calls sendMessage once per event.
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    @Override
    public void onMessageReceived(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    @Override
    public void onMessageSent(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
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
    public void onMessageTyping(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageReplied(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageLiked(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onConversationRefreshed(OldConversationMessage message, CombinedConversationWrapper wrapper) {
        presenter.sendMessage(this.wrapper, conversationId, peerId);
    }

    @Override
    public void onMessageForwarded(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessagePinned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageUnpinned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageEdited(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageReacted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageBlocked(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageStarred(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageTranslated(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageSaved(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageShared(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageFlagged(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageQuoted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageMentioned(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageSynced(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageHidden(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageExpired(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    @Override
    public void onMessageMuted(OldConversationMessage message, CombinedConversationWrapper wrapper) {

    }

    /**
     * Each call replaces all three values together, and later events use the newest set. A null
     * wrapper or id is stored and forwarded as is.
     */
    public void setConversationInfo(CombinedConversationWrapper wrapper, String conversationId, String peerId) {
        this.wrapper = wrapper;
        this.conversationId = conversationId;
        this.peerId = peerId;
    }
}
