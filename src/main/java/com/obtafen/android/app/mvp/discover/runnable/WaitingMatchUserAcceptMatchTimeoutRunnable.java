/*
 * Delayed task that logs a debug line and then calls onChannelJoined on the listener inherited
 * from BasePresenterRunnable; it keeps no state beyond that listener.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingMatchUserAcceptMatchTimeoutRunnable extends BasePresenterRunnable {
    private static final Logger logger = LoggerFactory.getLogger(WaitingMatchUserAcceptMatchTimeoutRunnable.class);

    public WaitingMatchUserAcceptMatchTimeoutRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        // The debug message is only the class name, marking when the task fired.
        logger.debug("WaitingMatchUserAcceptMatchTimeoutRunnable");
       listener.onChannelJoined();
    }

}
