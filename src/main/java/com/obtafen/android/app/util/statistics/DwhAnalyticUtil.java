/*
 * Provides one shared recorder for the data-warehouse events, created on first use by getInstance.
 * Logging events and user properties are inherited from AnalyticsRecorder; this class only
 * supplies its own logger.
 */
package com.obtafen.android.app.util.statistics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Events for the app's own data warehouse; recorded as AnalyticsRecorder says.
 */
public class DwhAnalyticUtil extends AnalyticsRecorder {

    private static final Logger logger = LoggerFactory.getLogger(DwhAnalyticUtil.class);

    private static volatile DwhAnalyticUtil instance;

    /**
     * Double-checked locking: the volatile field lets later callers skip the lock, and the second
     * null check inside the lock stops two threads that both saw null from building two instances.
     */
    public static DwhAnalyticUtil getInstance() {
        if (instance == null) {
            synchronized (DwhAnalyticUtil.class) {
                if (instance == null) {
                    instance = new DwhAnalyticUtil();
                }
            }
        }
        return instance;
    }

    @Override
    protected Logger logger() {
        return logger;
    }
}
