/*
 * Delayed task that logs a debug line and then calls setMessageState on the listener inherited
 * from the base class.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingMeAcceptMatchTimeoutRunnable extends BasePresenterRunnable {
    private static final Logger logger = LoggerFactory.getLogger(WaitingMeAcceptMatchTimeoutRunnable.class);

    public WaitingMeAcceptMatchTimeoutRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        logger.debug("WaitingMeAcceptMatchTimeoutRunnable");
        // Passes true, the "match_decline" key and an empty third string; these are the only
        // values this task ever sends.
        listener.setMessageState(true, "match_decline", "");
    }
}
