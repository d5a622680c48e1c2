/*
 * A Runnable that calls enableSkipVideoChat() on the listener passed to its constructor, so that
 * call can be scheduled or posted for later execution.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

public class EnableSkipVideoChatRunnable implements Runnable {

    private DiscoverCommonChannelEventListener listener;

    public EnableSkipVideoChatRunnable(DiscoverCommonChannelEventListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        listener.enableSkipVideoChat();
    }
}
