/*
 * Bridges match-message events to a video call presenter: six of the callback methods pass the
 * message unchanged to the presenter method with the matching name, and the rest do nothing. The
 * presenter is given once in the constructor and used on every forwarded call, so a null presenter
 * makes those calls throw NullPointerException while the empty handlers still return normally.
 */
package com.obtafen.android.app.listener;

import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.mvp.videocall.VideoCallContract;

public class ImVideoCallChannelEventListener implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {
    /**
     * Set only by the constructor and never replaced afterwards.
     */
    private VideoCallContract.Presenter presenter;

    /**
     * Requests, updates, expiry, rejection and the other empty handlers are ignored here; only
     * delete, retry, send, handle, mark-read and sent events reach the presenter.
     */
    @Override
    public void onMatchRequestReceived(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageUpdated(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageExpired(OldMatchMessage message) {

    }

    @Override
    public void onMatchRejected(OldMatchMessage message) {

    }

    @Override
    public void onDeleteMatchMessage(OldMatchMessage message) {
        presenter.deleteMatchMessage(message);
    }

    @Override
    public void onRetryMatchMessage(OldMatchMessage message) {
        presenter.retryMatchMessage(message);
    }

    @Override
    public void onSendMatchMessage(OldMatchMessage message) {
        presenter.sendMatchMessage(message);
    }

    @Override
    public void onHandleMatchMessage(OldMatchMessage message) {
        presenter.handleMatchMessage(message);
    }

    @Override
    public void onMarkMatchMessageRead(OldMatchMessage message) {
        presenter.markMatchMessageRead(message);
    }

    @Override
    public void onMatchTimeout(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageSent(OldMatchMessage message) {
        presenter.onMatchMessageSent(message);
    }

    @Override
    public void onMatchMessageRecalled(OldMatchMessage message) {

    }

    @Override
    public void onMatchAccepted(OldMatchMessage message) {

    }

    @Override
    public void onMatchCancelled(OldMatchMessage message) {

    }

    @Override
    public void onMatchSkipped(OldMatchMessage message) {

    }

    @Override
    public void onMatchMessageReceived(OldMatchMessage message, boolean fromServer) {

    }

    @Override
    public void onMatchError(String message) {

    }

    /**
     * Keeps a reference to the presenter, so each event acts on whatever state that presenter has
     * when the event arrives.
     */
    public ImVideoCallChannelEventListener(VideoCallContract.Presenter presenter) {
        this.presenter = presenter;
    }
}
