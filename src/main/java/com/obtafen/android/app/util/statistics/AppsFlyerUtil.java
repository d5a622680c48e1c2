/*
 * Singleton pass-through: every method forwards unchanged to AttributionUtil.getInstance(), and
 * the class keeps no state of its own.
 */
package com.obtafen.android.app.util.statistics;

import java.util.Map;

/**
 * The attribution events of the screens, handed to AttributionUtil.
 */
public class AppsFlyerUtil {

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile AppsFlyerUtil instance;

    public static AppsFlyerUtil getInstance() {
        if (instance == null) {
            synchronized (AppsFlyerUtil.class) {
                if (instance == null) {
                    instance = new AppsFlyerUtil();
                }
            }
        }
        return instance;
    }

    /**
     * Private, so the only instance is the one getInstance creates.
     */
    private AppsFlyerUtil() {
    }

    public String getAppsFlyerId() {
        return AttributionUtil.getInstance().getAppsFlyerUid();
    }

    public void trackEvent(String eventName) {
        AttributionUtil.getInstance().trackEvent(eventName);
    }

    public void trackEvent(String eventName, Map<String, String> params) {
        AttributionUtil.getInstance().trackEvent(eventName, params);
    }
}
