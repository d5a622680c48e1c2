package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Re-posted on every match message; fires after a quiet spell with no further message.
 */
public class VoiceReceiveMessageRunnable implements Runnable {
    private VoiceContract.Presenter presenter;

    public VoiceReceiveMessageRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // With no presenter the post has no effect.
        if (presenter == null) {
            return;
        }
        presenter.syncMatchState();
    }
}
