/*
 * Reads the active network from the system's ConnectivityManager through one private lookup that
 * every public check shares. A missing service or a failed lookup counts as no network. The
 * parameterless checks use the application context; getNetworkType takes the caller's context.
 */
package com.obtafen.android.app.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Connectivity of the device. getNetworkType answers -1 when there is no connection, otherwise
 * the ConnectivityManager type (TYPE_WIFI, TYPE_MOBILE, ...).
 */
public class NetworkUtil {
    private static final Logger logger = LoggerFactory.getLogger(NetworkUtil.class);

    public static final int NETWORK_NONE = -1;

    private static NetworkInfo getActiveNetworkInfo(Context context) {
        try {
            ConnectivityManager manager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
            return manager == null ? null : manager.getActiveNetworkInfo();
        } catch (Exception e) {
            // An exception from getSystemService or the lookup is logged and treated as no
            // network, so callers get NETWORK_NONE or false rather than a crash.
            logger.warn("getActiveNetworkInfo failed", e);
            return null;
        }
    }

    public static int getNetworkType(Context context) {
        NetworkInfo info = getActiveNetworkInfo(context);
        // A network that is listed but not connected, for example one still connecting, also
        // counts as none.
        if (info == null || !info.isConnected()) {
            return NETWORK_NONE;
        }
        return info.getType();
    }

    public static boolean isConnected() {
        NetworkInfo info = getActiveNetworkInfo(CCApplication.getInstance());
        return info != null && info.isConnected();
    }

    public static boolean isNetworkAvailable() {
        return isConnected();
    }

    public static boolean isWifi() {
        return getNetworkType(CCApplication.getInstance()) == ConnectivityManager.TYPE_WIFI;
    }
}
