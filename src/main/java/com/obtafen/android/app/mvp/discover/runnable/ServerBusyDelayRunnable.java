/*
 * Delayed task that, when run, calls onChannelLeft on the listener kept by BasePresenterRunnable;
 * it has no state of its own.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

public class ServerBusyDelayRunnable extends BasePresenterRunnable {

    public ServerBusyDelayRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        listener.onChannelLeft();
    }

}
