package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Posted when a voice connection starts; fires when the peer did not connect in time.
 */
public class VoiceConnectTimeoutRunnable implements Runnable {
    private VoiceContract.Presenter presenter;

    public VoiceConnectTimeoutRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // With no presenter the post has no effect.
        if (presenter == null) {
            return;
        }
        // The timeout is reported before the restart, so the presenter handles it before a new
        // match begins.
        presenter.reportConnectTimeout();
        presenter.onMatchError();
    }
}
