/*
 * Receives IM match command callbacks for the voice answer screen and forwards two of them to the
 * presenter: a received match and a cancelled match. Every other callback has an empty body.
 * Forwarding happens directly on whatever thread delivers the callback, with no hop to the UI
 * thread, so the presenter methods run on that same thread.
 */
package com.obtafen.android.app.mvp.voiceanswer.listener;

import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.mvp.voiceanswer.VoiceAnswerContract;

public class ImVoiceAnswerChannelEventListener implements
        IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {
    /**
     * Held from construction and never reassigned or null-checked; the two forwarding callbacks
     * rely on it being non-null.
     */
    private VoiceAnswerContract.Presenter presenter;

    public ImVoiceAnswerChannelEventListener(VoiceAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMatchVoiceEnabled(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchConfirmed(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchLiked(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchLeft(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchBanned(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchFriendRequest(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchSkipped(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchAccepted(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchGift(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchEnded(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchVideoEnabled(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchRejected(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchReported(OldMatchMessage oldMatchMessage) {
        // no need to handle
    }

    @Override
    public void onMatchTimeout(OldMatchMessage oldMatchMessage) {
        // no need to handle
    }

    @Override
    public void onMatchDecision(OldMatchMessage oldMatchMessage, boolean finalDecision) {
        // no need to handle
    }

    @Override
    public void onMatchReconnected(OldMatchMessage message) {
        // No implement
    }

    @Override
    public void onMatchReceived(OldMatchMessage message) {
        // The message's content is not checked here, so every received match message reaches the
        // presenter unchanged.
        presenter.handleMatchMessage(message);
    }

    @Override
    public void onMatchCancelled(OldMatchMessage oldMatchMessage) {
        // Like onMatchReceived, this passes the cancellation message on as is; a null message
        // would be passed straight through.
        presenter.handleMatchCancel(oldMatchMessage);
    }

    @Override
    public void onConversationRemoved(String conversationId) {
        // NOTHING
    }
}
