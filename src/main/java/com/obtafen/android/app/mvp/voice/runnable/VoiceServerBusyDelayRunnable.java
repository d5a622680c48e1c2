package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Armed when matching starts; fires when no match came within the server busy delay.
 */
public class VoiceServerBusyDelayRunnable implements Runnable {
    private VoiceContract.Presenter presenter;

    public VoiceServerBusyDelayRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void run() {
        // With no presenter the post has no effect.
        if (presenter == null) {
            return;
        }
        presenter.showNoMatch();
    }
}
