package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Armed while waiting for the peer to accept; fires when the accept waiting time is over.
 */
public class VoiceWaitingTimeRunnable implements Runnable {
    private VoiceContract.Presenter presenter;

    public VoiceWaitingTimeRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // With no presenter the post has no effect.
        if (presenter == null) {
            return;
        }
        presenter.onMatchResult();
    }
}
