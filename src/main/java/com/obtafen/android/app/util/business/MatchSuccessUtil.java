/*
 * Counts match successes in SharedPrefUtils: a per-period count, a running total and a separate
 * per-uid pcg count. Each record call reads the stored period start and the stored count. It then
 * adds one to the count, or restarts it at 1 and resets the time to now, and writes it back.
 * recordMatchSuccess also bumps the total and hands each listener's callback to
 * ThreadExecutor.runOnUiThread.
 */
package com.obtafen.android.app.util.business;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchSuccessUtil {
    private static final Logger logger = LoggerFactory.getLogger("TodayMatchSuccessUtil");
    /**
     * In-memory copy of the period count, set only by recordMatchSuccess, so it reads 0 until that
     * has run in this process.
     */
    private static int lastUpdateMatchSuccessCount;
    /**
     * Shared by all users, it holds the count last computed for whichever uid recorded most
     * recently.
     */
    private static int matchPcgSuccessCount;

    private static final List<MatchesCountListener> listeners = new CopyOnWriteArrayList<>();

    /**
     * This is a per-user counter keyed by uid. When TimeUtil.isToday holds for the stored time, the
     * stored count grows by one. Otherwise the count restarts at 1 and the stored time moves to
     * now.
     */
    public static void recordPcgMatchSuccess(OldUser oldUser) {

        long lastMatchCPCSuccessTime = SharedPrefUtils.getInstance().getLong("LAST_MATCH_PCG_TIME_" + oldUser.getUid());
        int lastTimes = SharedPrefUtils.getInstance().getInt("MATCH_PCG_SUCCESS_TIME_" + oldUser.getUid());

        if (TimeUtil.isToday(lastMatchCPCSuccessTime)) {
            matchPcgSuccessCount = lastTimes + 1;
        } else {
            matchPcgSuccessCount = 1;
            SharedPrefUtils.getInstance().putLong("LAST_MATCH_PCG_TIME_" + oldUser.getUid(), System.currentTimeMillis());
        }
        SharedPrefUtils.getInstance().putInt("MATCH_PCG_SUCCESS_TIME_" + oldUser.getUid(), matchPcgSuccessCount);

    }

    /**
     * Read once when the class initialises; after that memory leads and each recordMatchSuccess
     * writes back the incremented value, so a stored 7 becomes 8.
     */
    private static int totalMatchSuccessCount = SharedPrefUtils.getInstance().getInt("TOTAL_MATCH_SUCCESS_COUNT");

    // 记录匹配成功
    public static void recordMatchSuccess() {
        long lastUpdateMatchSuccessTime = SharedPrefUtils.getInstance().getLong("LAST_UPDATE_MATCH_SUCCESS_TIME");
        int lastTimes = SharedPrefUtils.getInstance().getInt("LAST_UPDATE_MATCH_SUCCESS_COUNT");

        // Example: a stored time that TimeUtil.isToday accepts, with stored count 3, gives 4. A
        // stale time gives 1 and rewrites the time, which otherwise stays at the period's first
        // success.
        if (TimeUtil.isToday(lastUpdateMatchSuccessTime)) {
            lastUpdateMatchSuccessCount = lastTimes + 1;
        } else {
            lastUpdateMatchSuccessCount = 1;
            SharedPrefUtils.getInstance().putLong("LAST_UPDATE_MATCH_SUCCESS_TIME", System.currentTimeMillis());
        }
        SharedPrefUtils.getInstance().putInt("LAST_UPDATE_MATCH_SUCCESS_COUNT", lastUpdateMatchSuccessCount);


        SharedPrefUtils.getInstance().putInt("TOTAL_MATCH_SUCCESS_COUNT", ++totalMatchSuccessCount);
        notifyMatchesCountListeners();

    }

    /**
     * Returns the count of all successful matches, as stored.
     */
    public static int getTotalMatchSuccessCount() {
        return totalMatchSuccessCount;
    }

    /**
     * Returns the match success count of the current period.
     */
    public static int getLastUpdateMatchSuccessCount() {
        return lastUpdateMatchSuccessCount;
    }

    private static void notifyMatchesCountListeners() {
        // Copy-on-write iteration walks a snapshot, so listeners added or removed meanwhile cannot
        // break the loop.
        for (MatchesCountListener listener : listeners) {
            ThreadExecutor.runOnUiThread(listener::onMatchesCountChanged);
        }
    }

    public interface MatchesCountListener {
        void onMatchesCountChanged();
    }
}
