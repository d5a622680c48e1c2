/*
 * Manages rewarded ads for the current user. It fetches ad state through AccountInfoHelper, uses
 * applyStateInfo to pick an engine by ad type and to store the limits and the free and rvc
 * placement ids, then preloads, plays and tracks those placements. setUser starts this for users
 * who are not vcp. Engine events come back through IAdEngine.Listener and are forwarded to the one
 * pending RvcAdPlayCallback. AdStateCallBack listeners are notified on the main thread and
 * notified again once the wait before nextPlayAt has run out. Daily free-match counts are kept in
 * shared preferences by recordFreeMatch and read by pickRvcPlacement.
 */
package com.obtafen.android.app.modules.ads;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppAdStateInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.parameter.ADRewardParameter;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class AdsHelper implements IAdEngine.Listener {
    /**
     * Labels for the tracking source field, chosen by which stored id a placement matches.
     */
    private final static String FREE_OK_PLACEMENT = "free_placement";
    private final static String RVC_PLACEMENT = "rvc_placement";
    private Logger logger = LoggerFactory.getLogger(getClass());
    private boolean adOpen;
    private AppAdStateInformation stateInfo;
    /**
     * Set from the user in setUser. While true, no play delay is reported, no event is tracked and
     * no rvc placement is picked.
     */
    private boolean isVcp;
    /**
     * Raw list. pickRvcPlacement calls contains with an int that is boxed to Integer, so only
     * Integer entries can match.
     */
    private List rvcAdIntervals;
    private OldUser user;
    private int timesPerDay;
    /**
     * Count read by loadTodayFreeCount and compared with today's stored count in pickRvcPlacement.
     * It is reset to 0 there when the last free match was not today.
     */
    private int todayFreeMatches;
    /**
     * A wall-clock time in ms compared with System.currentTimeMillis. 0 means no time is set, and
     * the delay methods then return -1.
     */
    private volatile long nextPlayAt;
    /**
     * At most one pending play callback. tryPlayFree and playRvcAd clear it first, so engine
     * events never reach an earlier caller.
     */
    private RvcAdPlayCallback playCallback;
    /**
     * Null until state is applied. isEngineReady checks for null, but closeEngineAd, loadPlacement
     * and playPlacement do not, so they need a fetched state.
     */
    private IAdEngine engine;
    /**
     * Set by tryPlayFree and cleared by onRemoteMessage. While set, both delay methods return -1.
     */
    private boolean rvcPlayed;
    private String freePlacementId = "";
    private String rvcPlacementId = "";
    private Handler handler = new Handler(Looper.getMainLooper());
    private List<AdStateCallBack> callbacks = new ArrayList<>();
    private Runnable refreshRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchAdReady();
        }
    };

    private void dispatchAdReady() {
        // Removing any pending run first keeps at most one refresh scheduled.
        handler.removeCallbacks(refreshRunnable);
        // Listeners are only called on the main thread, and a call from another thread reposts
        // this method there.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            for (AdStateCallBack cb : callbacks
            ) {
                cb.onAdReady();
            }
            int remaining = getNextPlayDelay();
            // Notifications repeat until the wait ends. With nextPlayAt 5000 ms ahead, a second
            // dispatch runs after 5 s, where the delay is 0 and nothing more is scheduled. A
            // result of -1 schedules nothing.
            if (remaining > 0) {
                handler.postDelayed(refreshRunnable, remaining);
            }
        } else {
            handler.post(refreshRunnable);
        }
    }


    private void closeEngineAd(String placementId) {
        // Called after an ad ends so the same placement is loaded again for its next play.
        engine.loadAd(placementId);
    }

    private void preloadPlacements() {
        loadPlacement(freePlacementId);
        // The free placement is always preloaded, and the rvc one only when rvc intervals are
        // configured.
        if (rvcAdIntervals != null && !rvcAdIntervals.isEmpty()) {
            loadPlacement(rvcPlacementId);
        }
    }

    private void loadPlacement(String placementId) {
        engine.preloadAd(placementId);
    }

    public static AdsHelper getInstance() {
        return AdsHelperLazyHolder.instance;
    }

    private static class AdsHelperLazyHolder {
        private static final AdsHelper instance = new AdsHelper();
    }

    private int getNextPlayDelay() {
        // Returns -1 when no wait applies (vcp, ads off, nextPlayAt unset, or a free ad already
        // played), or else the ms left, clamped at 0. Unlike getRemainingPlayDelay it ignores
        // engine readiness and tracks nothing.
        return !isVcp && adOpen && nextPlayAt != 0
                && !rvcPlayed ? Math.max((int) (nextPlayAt - System.currentTimeMillis()), 0) : -1;
    }

    private String getPlacementSource(String placementId) {
        // Rebuilt on each call from the current ids. If both ids are equal, the later put makes
        // the rvc label win, and an unknown id gives null.
        Map<String, String> sourceMap = new HashMap<>();
        sourceMap.put(freePlacementId, FREE_OK_PLACEMENT);
        sourceMap.put(rvcPlacementId, RVC_PLACEMENT);
        return sourceMap.get(placementId);
    }

    private void playPlacement(String placementId) {
        if (TextUtils.isEmpty(placementId)) return;
        String source = getPlacementSource(placementId);
        // An empty uid is passed when no user has been set.
        engine.playAd(placementId, source, user != null ? String.valueOf(user.getUid()) : "");
        trackEvent(placementId, "AD_ENTER");
    }

    private void applyStateInfo(AppAdStateInformation information) {
        this.stateInfo = information;
        this.adOpen = information.isAdOpen();
        this.timesPerDay = information.getTimesPerDay();
        // Keeps the later of the server and local times, so a fetch never brings the next play
        // forward: local 1000 and server 500 keep 1000.
        this.nextPlayAt = Math.max(information.getNextPlayAt(), nextPlayAt);
        this.rvcAdIntervals = information.getRvcAdInterval();
        this.freePlacementId = information.getGet_gems_free_id();
        this.rvcPlacementId = information.getRvc_state_3_reward_id();
        switch (information.getAdType()) {
            case vungle:
                // A new engine is created on every applied state, replacing the one before.
                this.engine = new VungleEngie(this);
                break;
            default:
                // No-op engine. isAdReady is always false, so tryPlayFree never plays, playRvcAd
                // completes at once and pickRvcPlacement returns null.
                this.engine = new IAdEngine() {
                    @Override
                    public void loadAd(String placementId) {
                        logger.debug("empty ad engineer");
                    }

                    @Override
                    public String getPlatformName() {
                        return "empty";
                    }

                    @Override
                    public void playAd(String placementId, String source, String uid) {
                        logger.debug("empty ad engineer");
                    }

                    @Override
                    public void preloadAd(String placementId) {
                        logger.debug("empty ad engineer");
                    }

                    @Override
                    public boolean isAdReady(String placementId) {
                        logger.debug("empty ad engineer");
                        return false;
                    }
                };
                break;
        }
        logger.debug("initAppConfigure: engine = {}", this.engine.getPlatformName());
    }

    private boolean isEngineReady(String placementId) {
        if (engine == null) {
            return false;
        }
        return engine.isAdReady(placementId);
    }

    public void loadTodayFreeCount() {
        SharedPrefUtils prefs = SharedPrefUtils.getInstance();
        // Reads the stored count without checking its date, unlike recordFreeMatch and
        // pickRvcPlacement.
        this.todayFreeMatches = prefs.getInt("TODAY_FREE_MATCHES_COUNT");//免费次数
    }

    public interface AdStateCallBack {
        void onAdReady();
    }

    public boolean tryPlayFree() {
        String placementId = freePlacementId;
        // The delay must be exactly 0, and that call also logs AD_SHOW. -1 (no wait applies) or a
        // positive wait both refuse.
        if (!TextUtils.isEmpty(placementId) && isEngineReady(placementId)
                && getRemainingPlayDelay() == 0) {
            playCallback = null;
            playPlacement(placementId);
            // Blocks further free plays and delay reports until onRemoteMessage clears it.
            rvcPlayed = true;
            return true;
        }
        return false;
    }

    public void onRemoteMessage(ADRewardParameter rewardParameter) {
        logger.debug("onReceiveRemoteMsg :{}", rewardParameter);
        // The parameter's contents are only logged. Any non-null message allows a free play again
        // and notifies listeners.
        if (rewardParameter == null) return;
        this.rvcPlayed = false;
        this.dispatchAdReady();
    }

    public void playRvcAd(String placementId, RvcAdPlayCallback callback) {
        this.playCallback = null;
        if (isEngineReady(placementId)) {
            playPlacement(placementId);
            // The callback is attached only after the play starts. When the placement is not
            // ready, onComplete is posted through ThreadExecutor instead.
            this.playCallback = callback;
        } else {
            ThreadExecutor.post(callback::onComplete);
        }
    }

    public void fetchAppAdState(boolean preloadAds, boolean forceRefresh, BaseGetObjectCallback listener) {
        AccountInfoHelper.getInstance().getAppAdStateInformation(forceRefresh, new BaseGetObjectCallback<AppAdStateInformation>() {
            @Override
            public void onFetched(AppAdStateInformation object) {
                logger.debug("getAppAdStateInformation ={}", object);
                // A null state is ignored. Errors are only logged, and the listener hears of
                // neither case.
                if (null == object) return;
                applyStateInfo(object);
                if (listener != null) {
                    listener.onFetched(object);
                }
                if (preloadAds) {
                    // Preloading runs after the listener, using the engine just created in
                    // applyStateInfo.
                    preloadPlacements();
                }
            }

            @Override
            public void onError(String msg) {
                logger.debug("getAppAdStateInformation error:{}", msg);
            }
        });
    }

    public void removeAdStateCallback(AdStateCallBack callback) {
        callbacks.remove(callback);
    }

    public void trackEvent(String placementId, String event) {
        // Skips tracking for vcp users, a missing id, missing or closed ad state, or a missing ad
        // type. This also makes a null id from pickRvcPlacement a no-op.
        if (isVcp || TextUtils.isEmpty(placementId) || stateInfo == null || !stateInfo.isAdOpen() || stateInfo.getAdType() == null)
            return;
        String source = getPlacementSource(placementId);
        StatisticUtils.newEvent(event).put("source", source)
                .put("platform", stateInfo.getAdType().name())
                .put("experiment", stateInfo.getAdPlan())
                .put("group", stateInfo.getUserGroup())
                .send();
    }

    @Override
    public void onEngineReady() {
        preloadPlacements();
    }

    @Override
    public void onPlayError(String placementId) {
        // The callback is completed but kept, unlike onPlayEnd, so a later end event can complete
        // it again.
        if (playCallback != null) {
            playCallback.onComplete();
        }
    }

    @Override
    public void onPlayEnd(String placementId, boolean isRef) {
        // Reloads the placement, then completes and clears the callback so a play completes it at
        // most once here.
        closeEngineAd(placementId);
        if (playCallback != null) {
            playCallback.onComplete();
            playCallback = null;
        }

    }

    @Override
    public void onPlayStart(String placementId) {

    }

    @Override
    public void onError() {
        // The callback is kept after onError2.
        if (playCallback != null) {
            playCallback.onError2();
        }
    }

    public interface RvcAdPlayCallback {
        void onComplete();

        void onError2();
    }

    public void addAdStateCallback(AdStateCallBack callBack) {
        logger.debug("addAdReadyCallBack:{}", callBack);
        // contains makes adding the same callback twice a no-op.
        if (!callbacks.contains(callBack)) {
            this.callbacks.add(callBack);
        }
    }

    public void refreshAdStateIfGroupB() {
        // Force-refreshes state without preloading, and only for group B.
        if (stateInfo != null && stateInfo.isGroupB())
            fetchAppAdState(false, true, null);
    }

    public void recordFreeMatch() {
        int matches = 0;
        // The count restarts when the last free match was not today: stored 3 from yesterday gives
        // 1, and stored 3 from today gives 4. The timestamp is written after the count.
        if (!TimeUtil.isNotToday(SharedPrefUtils.getInstance().getLong("LAST_FREE_MATCH_AT")))
            matches = SharedPrefUtils.getInstance().getInt("TODAY_FREE_MATCHES_COUNT");
        SharedPrefUtils.getInstance().putInt("TODAY_FREE_MATCHES_COUNT", matches + 1);
        SharedPrefUtils.getInstance().putLong("LAST_FREE_MATCH_AT", System.currentTimeMillis());
    }

    public void reset() {
        logger.debug("exit()");
        // Leaves ad state, engine, placement ids and rvcPlayed as they are. With adOpen false,
        // both delay methods return -1 until a new state is applied.
        adOpen = false;
        timesPerDay = 0;
        nextPlayAt = 0;
    }

    public int getRemainingPlayDelay() {
        String placementId = freePlacementId;
        // Like getNextPlayDelay, but it also needs the free placement to be ready in the engine,
        // and each result of 0 logs an AD_SHOW event.
        int nextPlayRemain = isVcp || !adOpen || nextPlayAt == 0 || !isEngineReady(placementId)
                || rvcPlayed ? -1 : Math.max((int) (nextPlayAt - System.currentTimeMillis()), 0);
        if (nextPlayRemain == 0) {
            trackEvent(placementId, "AD_SHOW");
        }
        logger.debug("getNextPlayRemain():nextPlayRemain = {},placement_id = {}", nextPlayRemain, placementId);
        return nextPlayRemain;
    }

    public int getTimesPerDay() {
        return timesPerDay;
    }

    public void setUser(OldUser user) {
        this.user = user;
        // The user must be non-null. A vcp user skips the fetch, so ad state stays as it was.
        this.isVcp = user.getIsVcp();
        if (isVcp) {
            return;
        }

        // Forces a fresh state and preloads both placements once it arrives.
        fetchAppAdState(true, true, null);
    }

    public boolean isGroupA() {
        return stateInfo != null && stateInfo.isGroupA();
    }

    public boolean isGroupB() {
        return stateInfo != null && stateInfo.isGroupB();
    }

    public boolean isRvcPlayed() {
        return rvcPlayed;
    }

    /**
     * Returns the rvc id when an rvc ad should play now, or null otherwise. Group A: today's count
     * differs from todayFreeMatches, reward times are under the daily cap, and the count is listed
     * in the intervals. With intervals [3, 6], count 3, todayFreeMatches 2 and cap not reached,
     * the rvc id is picked. Group B: count above adStartTimes and reward times under the cap.
     */
    public String pickRvcPlacement() {
        String result = null;
        int matches = 0;
        if (isVcp || stateInfo == null || !stateInfo.isAdOpen()) {
            logger.debug("needPlayRvcADOrNot:index = {},return = {}", matches, result);
            return null;
        }
        // If the last free match was not today, matches stays 0 and todayFreeMatches is reset to
        // 0, so the group A count check fails.
        if (!TimeUtil.isNotToday(SharedPrefUtils.getInstance().getLong("LAST_FREE_MATCH_AT")))
            matches = SharedPrefUtils.getInstance().getInt("TODAY_FREE_MATCHES_COUNT");//免费次数
        else todayFreeMatches = 0;
        // Nothing is picked while the rvc placement is not ready in the engine.
        if (isEngineReady(rvcPlacementId)) {
            if ((todayFreeMatches != matches) && stateInfo.isGroupA()
                    && stateInfo.getCurrentRewardTimes() < stateInfo.getTimesPerDay()
                    && (rvcAdIntervals != null && rvcAdIntervals.contains(matches))) {
                result = rvcPlacementId;
            }

            if (stateInfo.isGroupB() && stateInfo.getCurrentRewardTimes() < stateInfo.getTimesPerDay()
                    && matches > stateInfo.getAdStartTimes()) {
                result = rvcPlacementId;
            }
        }
        // AD_SHOW is only sent when an id was picked, since trackEvent returns early on a null id.
        trackEvent(result, "AD_SHOW");
        logger.debug("needPlayRvcADOrNot:index = {},return = {}", matches, result);

        return result;
    }

}
