/*
 * Tracks whether a red dot was seen by storing in SharedPrefUtils, for each ReddotType, the
 * version string it was last marked with.
 */
package com.obtafen.android.app.util.business;

import androidx.annotation.NonNull;

import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * Reddot的工具类
 */
public class ReddotUtils {

    /**
     * 标记按钮已被曝光
     */
    public static void markRedDotShown(@NonNull ReddotType type) {
        SharedPrefUtils.getInstance().putString("reddot_" + type.name(), type.version);
    }

    /**
     * True until markRedDotShown has stored the type's current version.
     */
    public static boolean hasRedDot(@NonNull ReddotType type) {
        return !type.version.equals(SharedPrefUtils.getInstance().getString("reddot_" + type.name(), ""));
    }

    /**
     * Versions are compared with equals, so changing a type's version string in either direction
     * makes its dot show again.
     */
    public enum ReddotType {
        vip_entre("5.12.0"),
        backpack_entre("5.19.0");

        ReddotType(String version) {
            this.version = version;
        }

        String version;
    }
}
