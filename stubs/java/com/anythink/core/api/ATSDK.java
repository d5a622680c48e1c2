/*
 * Stand-in for com.anythink.core.api.ATSDK of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 * The EU-traffic check needs the SDK's server: it reports an error. The GDPR level is unknown
 * (2) and the consent dialog is dismissed at once. The test-mode device info needs the server too:
 * it never calls back.
 */
package com.anythink.core.api;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATSDK {
    private static final Logger logger = LoggerFactory.getLogger(ATSDK.class);

    /** The user's GDPR data level is not known (0 personalised, 1 not personalised, 2 unknown). */
    public static final int UNKNOWN = 2;

    private static final Map<String, Object> customMap = new HashMap<>();
    private static boolean initialized;
    private static boolean networkLogDebug;

    public static synchronized void initCustomMap(Map<String, Object> map) {
        customMap.clear();
        if (map != null) {
            customMap.putAll(map);
        }
    }

    public static synchronized void init(Context context, String appId, String appKey) {
        initialized = true;
        logger.debug("init {} (no ad server here)", appId);
    }

    public static void setDebuggerConfig(Context context, String deviceId, ATDebuggerConfig config) {
    }

    public static void setNetworkLogDebug(boolean debug) {
        networkLogDebug = debug;
    }

    public static void testModeDeviceInfo(Context context, DeviceInfoCallback callback) {
    }

    public static void integrationChecking(Context context) {
    }

    public static void checkIsEuTraffic(Context context, NetTrafficeCallback callback) {
        if (callback != null) {
            callback.onErrorCallback("no ad server here");
        }
    }

    public static int getGDPRDataLevel(Context context) {
        return UNKNOWN;
    }

    public static void showGDPRConsentDialog(Context context, ATGDPRConsentDismissListener listener) {
        if (listener != null) {
            listener.onDismiss(new ATGDPRConsentDismissListener.ConsentDismissInfo());
        }
    }
}
