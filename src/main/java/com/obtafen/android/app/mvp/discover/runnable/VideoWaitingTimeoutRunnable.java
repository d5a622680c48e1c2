/*
 * Delayed task that, when run, calls the listener's onChannelClosed and then onChannelError, in
 * that order, on the listener held by the base class.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

public class VideoWaitingTimeoutRunnable extends BasePresenterRunnable {

    public VideoWaitingTimeoutRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        listener.onChannelClosed();
        listener.onChannelError();
    }
}
