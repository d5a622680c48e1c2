package com.obtafen.android.app.helper;

import android.app.Application;
import android.os.Handler;
import android.os.HandlerThread;

import com.obtafen.android.app.data.OldUser;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * State of the data-warehouse analytics: the user the events are recorded for, the common
 * properties the server hands out, the server time offset and the worker thread that records.
 * Nothing leaves the machine; events stay with the analytics stand-in.
 */
public class DwhAnalyticHelp {
    private static final Logger logger = LoggerFactory.getLogger(DwhAnalyticHelp.class);

    private static volatile DwhAnalyticHelp instance;

    private Application application;
    private Object appInfo;
    private volatile boolean started;
    private final Map<String, Object> commonProperties = new HashMap<>();
    private final Map<String, Object> userProperties = new HashMap<>();
    private volatile long serverTimeOffset;
    private HandlerThread dwhThread;
    private Handler dwhHandler;

    private DwhAnalyticHelp() {
    }

    public static DwhAnalyticHelp getInstance() {
        if (instance == null) {
            synchronized (DwhAnalyticHelp.class) {
                if (instance == null) {
                    instance = new DwhAnalyticHelp();
                }
            }
        }
        return instance;
    }

    public void init(Application application) {
        this.application = application;
    }

    /** Starts recording with the app's description (version, channel) as the source of events. */
    public void start(Object appInfo) {
        this.appInfo = appInfo;
        started = true;
        logger.debug("dwh started: {}", appInfo);
    }

    public boolean isStarted() {
        return started;
    }

    public synchronized void setCommonProperties(Map<String, Object> properties) {
        commonProperties.clear();
        if (properties != null) {
            commonProperties.putAll(properties);
        }
    }

    public synchronized Map<String, Object> getCommonProperties() {
        Map<String, Object> all = new HashMap<>(commonProperties);
        all.putAll(userProperties);
        return all;
    }

    /** Server time in seconds or milliseconds; the offset to the local clock is kept. */
    public void setServerTime(long serverTime) {
        long serverMillis = serverTime < 1000000000000L ? serverTime * 1000 : serverTime;
        serverTimeOffset = serverMillis - System.currentTimeMillis();
    }

    public long getServerTimeMillis() {
        return System.currentTimeMillis() + serverTimeOffset;
    }

    /**
     * Sets the user the events are recorded for. isNew marks a user that has just signed in
     * (rather than one restored at start).
     */
    public synchronized void createDwhUser(OldUser user, boolean isNew) {
        userProperties.clear();
        if (user != null) {
            userProperties.put("uid", user.getUid());
            userProperties.put("gender", user.getGender());
            userProperties.put("country", user.getCountry());
            userProperties.put("is_new_login", isNew);
        }
        logger.debug("dwh user: {}", userProperties);
    }

    public void updateUser(OldUser user, boolean isNew) {
        createDwhUser(user, isNew);
    }

    public synchronized void startDwhThread() {
        if (dwhThread != null) {
            return;
        }
        dwhThread = new HandlerThread("dwh-analytic");
        dwhThread.start();
        dwhHandler = new Handler(dwhThread.getLooper());
    }

    /** Runs the task on the recording thread, or at once when the thread is not running. */
    public synchronized void post(Runnable task) {
        if (dwhHandler != null) {
            dwhHandler.post(task);
        } else {
            task.run();
        }
    }

    public synchronized void exitDwhThread() {
        if (dwhThread != null) {
            dwhThread.quitSafely();
            dwhThread = null;
            dwhHandler = null;
        }
        userProperties.clear();
    }
}
