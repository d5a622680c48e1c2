package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Posted when a voice match connects; fires when skipping the match becomes allowed.
 */
public class EnableSkipMatchRunnable implements Runnable {
    private VoiceContract.Presenter presenter;

    public EnableSkipMatchRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // With no presenter the post has no effect.
        if (presenter == null) {
            return;
        }
        presenter.refreshMatchView();
    }
}
