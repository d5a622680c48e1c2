package com.obtafen.android.app.util;

import android.os.SystemClock;

/**
 * Tells a tap that follows the last accepted tap too soon. Each call that answers false records
 * its time as the last accepted tap.
 */
public class DoubleClickUtil {

    private static final long MIN_CLICK_INTERVAL = 500L;

    private static long lastClickTime;

    public static synchronized boolean isDoubleClick() {
        long now = SystemClock.elapsedRealtime();
        if (lastClickTime != 0 && now - lastClickTime < MIN_CLICK_INTERVAL) {
            return true;
        }
        lastClickTime = now;
        return false;
    }

    public static boolean isFastClick() {
        return isDoubleClick();
    }

    public static boolean isFastDoubleClick() {
        return isDoubleClick();
    }
}
