package com.obtafen.android.app.util.statistics;

import java.util.HashMap;
import java.util.Map;

/**
 * The shared forms of StatisticUtils.AnalyticsBehavior's map calls: the map's entries become
 * string parameters of trackEvent.
 */
final class AnalyticsDefaults {

    private AnalyticsDefaults() {
    }

    static void track(StatisticUtils.AnalyticsBehavior behavior, String eventName, Map argMap) {
        Map<String, String> params = new HashMap<>();
        AnalyticsRecorder.putAll(params, argMap);
        behavior.trackEvent(eventName, params);
    }

    /** Only core events reach this receiver. */
    static void trackCore(StatisticUtils.AnalyticsBehavior behavior, boolean coreEvent, String eventName, Map argMap) {
        if (coreEvent) {
            track(behavior, eventName, argMap);
        }
    }
}
