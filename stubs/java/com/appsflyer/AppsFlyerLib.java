/*
 * Stand-in for com.appsflyer.AppsFlyerLib of the AppsFlyer SDK (the served SDK is not used here: its start sends the
 * launch to AppsFlyer's servers). It records nothing outside this machine. Only the members the
 * app's code calls are here. The install id is made and kept on this device, as the SDK does; start can't reach the
 * server, so the conversion data and the deep link report failure. Events are logged at debug
 * level only.
 */
package com.appsflyer;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Handler;
import android.os.Looper;

import com.appsflyer.deeplink.DeepLinkListener;
import com.appsflyer.deeplink.DeepLinkResult;

import java.security.SecureRandom;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AppsFlyerLib {
    private static final Logger logger = LoggerFactory.getLogger(AppsFlyerLib.class);

    private static final String PREFS = "appsflyer-data";
    private static final String KEY_UID = "AF_INSTALLATION";

    private static final AppsFlyerLib instance = new AppsFlyerLib();

    private AppsFlyerConversionListener conversionListener;
    private DeepLinkListener deepLinkListener;
    private String devKey;
    private String customerUserId;
    private boolean stopped;

    public static AppsFlyerLib getInstance() {
        return instance;
    }

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    /** The install id: made once (time and a random number) and kept in this app's preferences. */
    public synchronized String getAppsFlyerUID(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        String uid = prefs.getString(KEY_UID, null);
        if (uid == null) {
            uid = System.currentTimeMillis() + "-" + Math.abs(new SecureRandom().nextLong());
            prefs.edit().putString(KEY_UID, uid).apply();
        }
        return uid;
    }

    public synchronized void subscribeForDeepLink(DeepLinkListener listener) {
        this.deepLinkListener = listener;
    }

    public synchronized AppsFlyerLib init(String devKey, AppsFlyerConversionListener listener, Context context) {
        this.devKey = devKey;
        this.conversionListener = listener;
        return this;
    }

    /** Stops the SDK (true) or lets it run again (false); while stopped, start does nothing. */
    public synchronized void stop(boolean shouldStop, Context context) {
        this.stopped = shouldStop;
    }

    /**
     * Starts the SDK: the launch can't be sent, so conversion data and the deep link fail. A
     * stopped SDK does not start and calls no listener.
     */
    public void start(Context context) {
        final AppsFlyerConversionListener conversion;
        final DeepLinkListener deepLink;
        synchronized (this) {
            if (stopped) {
                logger.debug("start: stopped, nothing is done");
                return;
            }
            conversion = conversionListener;
            deepLink = deepLinkListener;
        }
        logger.debug("start: no AppsFlyer server here, nothing is sent");
        if (conversion != null) {
            onMain(() -> conversion.onConversionDataFail("no AppsFlyer server here"));
        }
        if (deepLink != null) {
            onMain(() -> deepLink.onDeepLinking(new DeepLinkResult(null, DeepLinkResult.Status.ERROR)));
        }
    }

    public synchronized void setCustomerUserId(String id) {
        this.customerUserId = id;
    }

    public void logEvent(Context context, String eventName, Map<String, Object> eventValues) {
        logger.debug("event {} {}", eventName, eventValues);
    }
}
