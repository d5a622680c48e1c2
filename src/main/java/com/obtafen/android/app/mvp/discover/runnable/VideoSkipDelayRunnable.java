/*
 * Delayed task that delivers a stored match message to the presenter's onMessageUpdate; the
 * message is set separately through setMessage before the task runs.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.data.OldMatchMessage;
import com.obtafen.android.app.mvp.discover.DiscoverContract;

public class VideoSkipDelayRunnable implements Runnable {
    private DiscoverContract.Presenter presenter;
    private OldMatchMessage message;

    public VideoSkipDelayRunnable(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void setMessage(OldMatchMessage message) {
        this.message = message;
    }

    @Override
    public void run() {
        // Without a message set, run() does nothing.
        if (message != null) {
            presenter.onMessageUpdate(message);
        }
    }
}
