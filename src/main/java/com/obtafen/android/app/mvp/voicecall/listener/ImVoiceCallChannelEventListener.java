/*
 * Sends incoming match-message events to the voice-call presenter. A received message goes to
 * handleMatchMessage, an updated one to acceptMatch and a removed one to rejectMatch; every other
 * event is ignored. Unlike the engine listener, nothing is posted to the UI thread, so the
 * presenter runs on whatever thread delivers the callback.
 */
package com.obtafen.android.app.mvp.voicecall.listener;

import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;
import com.obtafen.android.app.mvp.voicecall.VoiceCallContract;

public class ImVoiceCallChannelEventListener implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {
    /**
     * Stored once by the constructor; not null-checked.
     */
    private VoiceCallContract.Presenter presenter;

    public ImVoiceCallChannelEventListener(VoiceCallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMatchMessageText(String message) {

    }

    @Override
    public void onMatchMessageSent(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageReceived(OldMatchMessage message) {
        presenter.handleMatchMessage(message);
    }

    @Override
    public void onMatchMessageUpdated(OldMatchMessage message) {
        // An update to a match message counts as acceptance, and the whole message is passed on.
        presenter.acceptMatch(message);
    }

    @Override
    public void onMatchMessageMuted(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageHidden(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageMatched(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageStarred(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageUnmatched(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageDelivered(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageRead(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageCancelled(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageDeclined(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageRecalled(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageFlagged(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageRemoved(OldMatchMessage message) {
        // Removal of a match message counts as rejection.
        presenter.rejectMatch(message);
    }

    @Override
    public void onMatchMessageSynced(OldMatchMessage message) {

    }

    /**
     * Left empty, so acceptance reaches the presenter only through onMatchMessageUpdated.
     */
    @Override
    public void onMatchMessageAccepted(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageHandled(OldMatchMessage message, boolean success) {

    }
}
