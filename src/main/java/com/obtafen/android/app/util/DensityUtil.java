/*
 * Every dp variant leads to one rounding conversion with the system density, and every dimension
 * variant to one lookup through the application's resources, so each group of names returns the
 * same number for the same input.
 */
package com.obtafen.android.app.util;

import android.content.res.Resources;

import androidx.annotation.DimenRes;

import com.obtafen.android.app.CCApplication;

/**
 * Converts dp to pixels with the screen density and reads dimension resources in pixels.
 */
public class DensityUtil {

    /**
     * Read from the system resources, so it works without the app's context.
     */
    private static float density() {
        return Resources.getSystem().getDisplayMetrics().density;
    }

    public static int dp2px(float dp) {
        // Adding 0.5 before the cast rounds positive values to the nearest pixel: 10 dp at density
        // 2.75 is 27.5 + 0.5 = 28 px.
        return (int) (dp * density() + 0.5f);
    }

    public static int dp2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dpToPx(float dp) {
        return dp2px(dp);
    }

    public static int dpToPx(int dp) {
        return dp2px((float) dp);
    }

    public static int dip2px(float dp) {
        return dp2px(dp);
    }

    public static int dip2px(int dp) {
        return dp2px((float) dp);
    }

    public static int dp(float dp) {
        return dp2px(dp);
    }

    public static int dp(int dp) {
        return dp2px((float) dp);
    }

    /**
     * Goes through the application's resources and rounds the dimension to whole pixels.
     */
    public static int getDimensionPixelSize(@DimenRes int resId) {
        return CCApplication.getInstance().getResources().getDimensionPixelSize(resId);
    }

    public static int getDimen(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int getDimenPx(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }

    public static int dimenPx(@DimenRes int resId) {
        return getDimensionPixelSize(resId);
    }
}
