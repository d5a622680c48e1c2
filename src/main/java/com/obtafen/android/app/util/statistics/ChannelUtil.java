/*
 * Reports a fixed channel name, while isPlayStoreBuild always returns false.
 */
package com.obtafen.android.app.util.statistics;

public class ChannelUtil {

    public static String getChannel() {
        return "Play Store";
    }

    public static boolean isPlayStoreBuild() {
        return false;
    }


}
