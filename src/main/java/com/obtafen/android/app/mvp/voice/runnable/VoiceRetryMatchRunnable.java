package com.obtafen.android.app.mvp.voice.runnable;

import com.obtafen.android.app.mvp.voice.VoiceContract;

/**
 * Posted by a retry; starts matching again. autoAccept is the value of the latest retry.
 */
public class VoiceRetryMatchRunnable implements Runnable {
    private boolean autoAccept = false;
    private VoiceContract.Presenter presenter;

    public VoiceRetryMatchRunnable(VoiceContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setAutoAccept(boolean autoAccept) {
        this.autoAccept = autoAccept;
    }

    @Override
    public void run() {
        if (presenter == null) {
            return;
        }
        presenter.startMatch(autoAccept);
    }
}
