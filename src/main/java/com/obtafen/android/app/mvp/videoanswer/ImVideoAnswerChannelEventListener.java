/*
 * Adapts IM match messages to the video-answer presenter. Only the started, ended, cancelled and
 * timeout callbacks are forwarded, each passing the received message straight through on the
 * thread that delivers it. Every other match event, including invites, notices and camera toggles,
 * is ignored.
 */
package com.obtafen.android.app.mvp.videoanswer;

import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.listener.IMCommandMessageReceiveListener;

public class ImVideoAnswerChannelEventListener implements IMCommandMessageReceiveListener.IMMatchMessageReceiveCallback {
    /**
     * Set once in the constructor and never null-checked, so it must be non-null before any
     * forwarded callback arrives.
     */
    private VideoAnswerContract.Presenter presenter;

    public ImVideoAnswerChannelEventListener(VideoAnswerContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onMatchInvite(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchAccept(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchReject(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchBusy(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchPaused(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchNotice(String notice) {

    }

    /**
     * Unlike the Agora listener, this calls the presenter directly instead of posting through
     * ThreadExecutor.
     */
    @Override
    public void onMatchStarted(OldMatchMessage matchMessage) {
        presenter.onMatchStarted(matchMessage);
    }

    @Override
    public void onMatchResumed(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchEnded(OldMatchMessage matchMessage) {
        presenter.onMatchEnded(matchMessage);
    }

    @Override
    public void onMatchUpdated(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchExpired(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchCancelled(OldMatchMessage matchMessage) {
        presenter.onMatchCancelled(matchMessage);
    }

    @Override
    public void onMatchSkipped(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchFinished(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchTimeout(OldMatchMessage matchMessage) {
        presenter.onMatchTimeout(matchMessage);
    }

    @Override
    public void onMatchRematch(OldMatchMessage matchMessage) {

    }

    @Override
    public void onMatchToggled(OldMatchMessage matchMessage, boolean isCameraOpen) {

    }
}
