package com.obtafen.android.app.util.statistics;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;

/**
 * Events for the app's own data warehouse; recorded as AnalyticsRecorder says.
 */
public class DwhAnalyticUtil extends AnalyticsRecorder {

    private static final Logger logger = LoggerFactory.getLogger(DwhAnalyticUtil.class);

    private static volatile DwhAnalyticUtil instance;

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

    public static DwhAnalyticUtil a() {
        return getInstance();
    }

    @Override
    protected Logger logger() {
        return logger;
    }

    public void d(String eventName) {
        trackEvent(eventName);
    }

    public void e(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void i(String eventName, Map<String, ?> params) {
        logEvent(eventName, params);
    }
}
