/*
 * Builds analytics events fluently: a static factory starts a builder, parameters are stored as
 * strings, and send hands a copy to the shared DwhAnalyticUtil recorder at most once. Many methods
 * are plain aliases of event, put, putAll and send. A static slot, touched only under the class
 * lock, keeps the latest backend answer (HTTP status, body code and message, time since
 * recordRequest). The response trackers fill that slot, copy it into an event and clear it in one
 * locked step, then send outside the lock. The user methods pass the user to AnalyticsUtil and
 * DwhAnalyticUtil before the success events go out.
 */
package com.obtafen.android.app.util.statistics;

import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.OldUser;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.LinkedHashMap;
import java.util.Map;

import retrofit2.Response;

/**
 * Builds one analytics event: a name and string parameters, sent once to the data-warehouse
 * recorder (DwhAnalyticUtil). Also keeps the latest backend answer and request time, so that the
 * events built next can carry them.
 */
public class StatisticUtils {

    private static final Logger logger = LoggerFactory.getLogger(StatisticUtils.class);

    /** A receiver of attribution events (install attribution, ad networks). */
    public interface AnalyticsBehavior {

        void track(String eventName, Map argMap);

        void trackEvent(String eventName);

        void track(boolean coreEvent, String eventName, Map argMap);

        void trackEvent(String eventName, Map<String, String> params);
    }

    /**
     * Shared by all threads and events; read and written only inside synchronized methods or
     * blocks on StatisticUtils.class.
     */
    private static final Map<String, String> lastResponse = new LinkedHashMap<>();
    /**
     * Zero means no request is being timed; clearResponse resets it, so a duration is only added
     * after a fresh recordRequest.
     */
    private static long requestStartTime;

    private final String eventName;
    private final Map<String, String> params = new LinkedHashMap<>();
    private boolean techEvent;
    /**
     * Set by the first send so that a builder reused by mistake does not record the same event
     * twice.
     */
    private boolean sent;

    private StatisticUtils(String eventName) {
        this.eventName = eventName;
    }

    // starting an event

    public static StatisticUtils event(String eventName) {
        return new StatisticUtils(eventName);
    }

    public static StatisticUtils create(String eventName) {
        return event(eventName);
    }

    public static StatisticUtils createEvent(String eventName) {
        return event(eventName);
    }

    public static StatisticUtils newEvent(String eventName) {
        return event(eventName);
    }

    public static StatisticUtils onEvent(String eventName) {
        return event(eventName);
    }

    // one-line events

    public static void logEvent(String eventName, Map<String, ?> params) {
        // Each value goes through AnalyticsRecorder.putAll before the single send.
        event(eventName).putAll(params).send();
    }

    public static void logEvent(String eventName, String key, String value) {
        event(eventName).put(key, value).send();
    }

    // parameters

    public StatisticUtils put(String key, Object value) {
        // String.valueOf stores a null value as the text "null" rather than dropping the key; a
        // repeated key keeps its first position but takes the new value.
        params.put(key, String.valueOf(value));
        return this;
    }

    public StatisticUtils addParam(String key, Object value) {
        return put(key, value);
    }

    public StatisticUtils param(String key, Object value) {
        return put(key, value);
    }

    public StatisticUtils putParam(String key, Object value) {
        return put(key, value);
    }

    public StatisticUtils putAll(Map<?, ?> values) {
        AnalyticsRecorder.putAll(params, values);
        return this;
    }

    public StatisticUtils addParams(Map<?, ?> values) {
        return putAll(values);
    }

    public StatisticUtils params(Map<?, ?> values) {
        return putAll(values);
    }

    public StatisticUtils putParams(Map<?, ?> values) {
        return putAll(values);
    }

    public StatisticUtils withParams(Map<?, ?> values) {
        return putAll(values);
    }

    public StatisticUtils values(Map<?, ?> values) {
        return putAll(values);
    }

    /** Marks the event as a technical one (request failures, timings). */
    public StatisticUtils asTechEvent() {
        techEvent = true;
        return this;
    }

    // sending

    /** Sends the event; a second call on the same builder sends nothing. */
    public void send() {
        if (sent) {
            logger.warn("event {} sent twice", eventName);
            return;
        }
        sent = true;
        // Sends a copy so the builder's own map is not changed by the added type key.
        Map<String, String> all = new LinkedHashMap<>(params);
        if (techEvent) {
            // Written after the caller's parameters, so it overrides any "event_type" the caller
            // put.
            all.put("event_type", "tech");
        }
        DwhAnalyticUtil.getInstance().logEvent(eventName, all);
    }

    public void track() {
        send();
    }

    public void commit() {
        send();
    }

    public void report() {
        send();
    }

    public void log() {
        send();
    }

    public void logEvent() {
        send();
    }

    public void sendImmediately() {
        send();
    }

    /** Ends the parameters; send() follows. */
    public StatisticUtils build() {
        return this;
    }

    /** Events are recorded as they are sent; nothing waits to be flushed. */
    public static void flush() {
        logger.debug("flush");
    }

    public static void flushEvents() {
        flush();
    }

    // the latest backend answer

    public static synchronized void recordRequest() {
        requestStartTime = System.currentTimeMillis();
    }

    public static void trackRequest() {
        recordRequest();
    }

    /** Keeps the answer's HTTP status, code, message and time since recordRequest. */
    public static synchronized void recordResponse(Response<? extends HttpResponse<?>> response) {
        // Cleared first so details from an earlier answer never mix with this one; a null response
        // leaves the slot empty.
        lastResponse.clear();
        if (response == null) {
            return;
        }
        lastResponse.put("http_code", String.valueOf(response.code()));
        HttpResponse<?> body = response.body();
        if (body != null) {
            lastResponse.put("code", String.valueOf(body.getCode()));
            lastResponse.put("msg", String.valueOf(body.getMsg()));
        }
        // Example: recordRequest at 1000 ms and the answer at 1350 ms gives duration "350"; with
        // no recordRequest since the last clear the key is left out.
        if (requestStartTime > 0) {
            lastResponse.put("duration", String.valueOf(System.currentTimeMillis() - requestStartTime));
        }
    }

    public static void trackResponse(Response<? extends HttpResponse<?>> response) {
        Map<String, String> properties;
        // The lock is held across record, build and clear so another thread's answer cannot
        // replace the slot in between; the inner synchronized calls take the same lock again,
        // which Java allows.
        synchronized (StatisticUtils.class) {
            recordResponse(response);
            properties = buildEventProperties("TECH_RESPONSE");
            clearResponse();
        }
        // Sent outside the lock so the recorder call does not block other threads recording
        // answers.
        event("TECH_RESPONSE").putAll(properties).asTechEvent().send();
    }

    public static synchronized void clearResponse() {
        lastResponse.clear();
        requestStartTime = 0;
    }

    /** The event's name with the kept answer's details. */
    public static synchronized Map<String, String> buildEventProperties(String eventName) {
        // A copy, so clearing the slot afterwards does not empty the returned map; "event"
        // overwrites any kept key of that name.
        Map<String, String> properties = new LinkedHashMap<>(lastResponse);
        properties.put("event", eventName);
        return properties;
    }

    public static void onRegisterResponse(Response<? extends HttpResponse<?>> response) {
        Map<String, String> properties;
        synchronized (StatisticUtils.class) {
            recordResponse(response);
            properties = buildEventProperties("SIGNUP_RESPONSE");
            clearResponse();
        }
        event("SIGNUP_RESPONSE").putAll(properties).send();
    }

    public static void trackLoginResponse(Response<? extends HttpResponse<?>> response) {
        Map<String, String> properties;
        synchronized (StatisticUtils.class) {
            recordResponse(response);
            properties = buildEventProperties("LOGIN_RESPONSE");
            clearResponse();
        }
        event("LOGIN_RESPONSE").putAll(properties).send();
    }

    // the user

    public static void onSignUpSuccess(OldUser user, int loginType) {
        updateUserProperties(user);
        // The int type is stored as its decimal text.
        event("SIGNUP_SUCCESS").put("login_type", loginType).send();
    }

    public static void trackLogin(OldUser user, int loginType) {
        updateUserProperties(user);
        event("LOGIN_SUCCESS").put("login_type", loginType).send();
    }

    public static void setUserProperties(OldUser user) {
        updateUserProperties(user);
    }

    public static void updateUserProperties(OldUser user) {
        // The user is handed on even when null; only a non-null user sets the "uid" property.
        AnalyticsUtil.getInstance().setCurrentUser(user);
        if (user != null) {
            DwhAnalyticUtil.getInstance().setUserProperty("uid", String.valueOf(user.getUid()));
        }
    }
}
