/*
 * Subclasses supply only logger(). Every logEvent, trackEvent and trackPage variant ends in
 * `record`. Key-value arguments are flattened with putPairs and maps with putAll, and both turn
 * keys and values into strings with String.valueOf, so a null becomes "null". User properties are
 * stored and logged apart from events and never added to them. `record`, the property methods and
 * getRecentEvents synchronize on the recorder, so calls from several threads do not interleave.
 */
package com.obtafen.android.app.util.statistics;

import org.slf4j.Logger;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * What AnalyticsUtil and DwhAnalyticUtil share: an event is a name with string properties, merged
 * over the common properties, written to the log and kept among the latest events of this
 * process. Nothing is sent anywhere.
 */
abstract class AnalyticsRecorder {

    /**
     * Cap of the kept list: the 201st event drops the oldest.
     */
    private static final int MAX_KEPT_EVENTS = 200;

    private final Map<String, String> commonProperties = new LinkedHashMap<>();
    private final Map<String, String> userProperties = new LinkedHashMap<>();
    /**
     * Each entry is an event name with its unmodifiable properties, in arrival order.
     */
    private final List<Map.Entry<String, Map<String, String>>> recentEvents = new ArrayList<>();

    protected abstract Logger logger();

    /** Adds key-value pairs (key, value, key, value, ...) to the map; a lone last key is dropped. */
    static void putPairs(Map<String, String> map, Object... pairs) {
        if (pairs == null) {
            return;
        }
        // Stops before an unpaired key; e.g. ("a", 1, "b") puts a=1 and drops "b".
        for (int i = 0; i + 1 < pairs.length; i += 2) {
            map.put(String.valueOf(pairs[i]), String.valueOf(pairs[i + 1]));
        }
    }

    static void putAll(Map<String, String> map, Map<?, ?> values) {
        if (values == null) {
            return;
        }
        for (Map.Entry<?, ?> entry : values.entrySet()) {
            map.put(String.valueOf(entry.getKey()), String.valueOf(entry.getValue()));
        }
    }

    protected synchronized void record(String eventName, Map<String, String> params) {
        // Starts from a copy of the common properties, and the call's parameters override them on
        // equal keys: common {app=x} with params {app=y} gives app=y.
        Map<String, String> properties = new LinkedHashMap<>(commonProperties);
        if (params != null) {
            properties.putAll(params);
        }
        logger().info("event {} {}", eventName, properties);
        recentEvents.add(new java.util.AbstractMap.SimpleImmutableEntry<>(eventName, Collections.unmodifiableMap(properties)));
        if (recentEvents.size() > MAX_KEPT_EVENTS) {
            // Events are added one at a time, so removing one keeps the size at 200.
            recentEvents.remove(0);
        }
    }

    /** The latest events of this process, oldest first. */
    public synchronized List<Map.Entry<String, Map<String, String>>> getRecentEvents() {
        // A copy, so callers can iterate without holding the lock; the entries and their maps are
        // already unmodifiable.
        return new ArrayList<>(recentEvents);
    }

    public void logEvent(String eventName) {
        record(eventName, null);
    }

    public void logEvent(String eventName, Object... pairs) {
        Map<String, String> params = new LinkedHashMap<>();
        putPairs(params, pairs);
        record(eventName, params);
    }

    /**
     * Map entries go in first and pairs after, so a pair with the same key wins.
     */
    public void logEvent(String eventName, Map<String, ?> params, Object... pairs) {
        Map<String, String> all = new LinkedHashMap<>();
        putAll(all, params);
        putPairs(all, pairs);
        record(eventName, all);
    }

    public void logEventWithMap(String eventName, Map<String, ?> params) {
        // Resolves to the map-and-pairs overload with no pairs, so the map's entries become the
        // properties.
        logEvent(eventName, params);
    }

    public void logEventWithParam(String eventName, Map<String, ?> params, Object... pairs) {
        logEvent(eventName, params, pairs);
    }

    public void logEventWithParam(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void logEventWithParams(String eventName, Map<String, ?> params, Object... pairs) {
        logEvent(eventName, params, pairs);
    }

    public void logEventWithParams(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void logEventWithOneParam(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void logEventWithTwoParams(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void logEventTwoParams(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void logEventThreeParams(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void trackEvent(String eventName) {
        // Same as logEvent(eventName): only the common properties.
        record(eventName, null);
    }

    public void trackEvent(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void trackEvent(String eventName, Map<String, ?> params, Object... pairs) {
        logEvent(eventName, params, pairs);
    }

    public void trackEventWithParam(String eventName, Object... pairs) {
        logEvent(eventName, pairs);
    }

    public void trackEventWithParams(String eventName, Map<String, ?> params, Object... pairs) {
        logEvent(eventName, params, pairs);
    }

    public void trackPage(String pageName) {
        // A page view is an event named PAGE_VIEW with a single "page" property.
        record("PAGE_VIEW", Collections.singletonMap("page", pageName));
    }

    public synchronized void setUserProperty(String key, String value) {
        // Only stored and logged; the value may be null.
        userProperties.put(key, value);
        logger().info("user property {}={}", key, value);
    }

    protected synchronized String getUserProperty(String key) {
        return userProperties.get(key);
    }

    /** The properties every later event carries; replaces the earlier set. */
    public synchronized void setCommonProperties(Map<String, ?> properties) {
        // Clear first, so keys missing from the new map are gone; a null map leaves no common
        // properties.
        commonProperties.clear();
        putAll(commonProperties, properties);
    }
}
