/*
 * Delayed task that logs a debug line and, if a listener is present, calls its onChannelReady.
 */
package com.obtafen.android.app.mvp.discover.runnable;

import com.obtafen.android.app.mvp.discover.listener.DiscoverCommonChannelEventListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WaitingState5StayDurationRunnable extends BasePresenterRunnable {

    /**
     * The logger is named by a string equal to the simple class name.
     */
    private static final Logger logger = LoggerFactory.getLogger("WaitingState5StayDurationRunnable");

    public WaitingState5StayDurationRunnable(DiscoverCommonChannelEventListener listener) {
        super(listener);
    }

    @Override
    public void run() {
        logger.debug("WaitingState5StayDurationRunnable");
        // A null listener leaves only the debug log.
        if (listener != null) {
            listener.onChannelReady();
        }
    }

}
