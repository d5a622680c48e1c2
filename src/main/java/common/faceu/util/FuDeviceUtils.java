/*
 * Picks the device tier from total RAM, read through ActivityManager, and the number of available
 * processors. High needs both at least 6 GB and 8 cores, mid needs at least 4 GB and 4 cores, and
 * anything else is low.
 */
package common.faceu.util;

import android.app.ActivityManager;
import android.content.Context;

/**
 * Rates the device for the beauty renderer: 0 low, 1 mid, 2 high, from its total memory and CPU
 * core count.
 */
public class FuDeviceUtils {

    public static final int DEVICE_LEVEL_LOW = 0;
    public static final int DEVICE_LEVEL_MID = 1;
    public static final int DEVICE_LEVEL_HIGH = 2;

    /**
     * Built from long literals, because 6 * GB, which is 6442450944, would overflow an int.
     */
    private static final long GB = 1024L * 1024L * 1024L;

    public static int getDeviceLevel(Context context) {
        long totalMem = 0;
        // A null context or no ActivityManager leaves totalMem at 0, and that always gives
        // DEVICE_LEVEL_LOW whatever the core count.
        ActivityManager am = context == null ? null : (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        if (am != null) {
            ActivityManager.MemoryInfo info = new ActivityManager.MemoryInfo();
            am.getMemoryInfo(info);
            totalMem = info.totalMem;
        }
        int cores = Runtime.getRuntime().availableProcessors();
        // Both limits must hold. For example, 8 GB with 6 cores fails here and returns mid, and 3
        // GB with 8 cores falls through to low.
        if (totalMem >= 6 * GB && cores >= 8) {
            return DEVICE_LEVEL_HIGH;
        }
        if (totalMem >= 4 * GB && cores >= 4) {
            return DEVICE_LEVEL_MID;
        }
        return DEVICE_LEVEL_LOW;
    }
}
