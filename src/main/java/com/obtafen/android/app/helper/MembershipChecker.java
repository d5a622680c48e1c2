/*
 * Reports whether the stored time of the last store-ad entry is at most seven days before now.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;

import java.util.concurrent.TimeUnit;

public class MembershipChecker {

    public static boolean isWithinAdWindow() {
        long lastAdTime = SharedPrefUtils.getInstance().getLong("LAST_ENTER_VCP_STORE_AD");
        long duration = TimeUtil.getCurrentTimeMillis() - lastAdTime;
        // For example, an entry 3 days ago gives 259,200,000 ms, which is within the 604,800,000
        // ms limit, so the result is true.
        return duration <= TimeUnit.DAYS.toMillis(7);
    }
}
