/*
 * Returns the screen size and the status bar height in pixels. Each call reads them again from the
 * application's resources instead of caching them.
 */
package com.obtafen.android.app.util;

import android.content.res.Resources;
import android.util.DisplayMetrics;

import com.obtafen.android.app.CCApplication;

/**
 * Screen sizes in pixels, read from the application's display metrics.
 */
public class WindowUtil {

    private static DisplayMetrics metrics() {
        return CCApplication.getInstance().getResources().getDisplayMetrics();
    }

    public static int getScreenWidth() {
        return metrics().widthPixels;
    }

    public static int getWidth() {
        return getScreenWidth();
    }

    public static int getScreenHeight() {
        return metrics().heightPixels;
    }

    public static int getStatusBarHeight() {
        Resources resources = CCApplication.getInstance().getResources();
        // getIdentifier returns 0 when the platform defines no status_bar_height dimension, and
        // the method then reports a height of 0.
        int id = resources.getIdentifier("status_bar_height", "dimen", "android");
        return id > 0 ? resources.getDimensionPixelSize(id) : 0;
    }

    public static int getSystemBarHeight() {
        return getStatusBarHeight();
    }
}
