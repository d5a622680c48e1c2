/*
 * Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAutoAd of the AnyThink (TopOn) ad SDK
 * (not served here). No ad server is reachable: an auto-load reports no fill and no ad is ready,
 * so a show fails, unless a test's own call makes an ad ready (testSetAdReady), saying whether the
 * user watches it to the end and whether it rewards. Listeners are called on the main thread, as
 * the SDK does. Only the members the app's code calls are here, plus the test hooks.
 */
package com.anythink.rewardvideo.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.anythink.core.api.ATAdInfo;
import com.anythink.core.api.ATShowConfig;
import com.anythink.core.api.AdError;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ATRewardVideoAutoAd {
    private static final Logger logger = LoggerFactory.getLogger(ATRewardVideoAutoAd.class);

    private static final String NETWORK_NAME = "stand-in";

    /** An ad a test made ready: how a show of it ends. */
    private static class ReadyAd {
        final boolean watched;
        final boolean rewarded;

        ReadyAd(boolean watched, boolean rewarded) {
            this.watched = watched;
            this.rewarded = rewarded;
        }
    }

    private static final Set<String> placements = new LinkedHashSet<>();
    private static final Map<String, ReadyAd> readyAds = new HashMap<>();
    private static final Map<String, Map<String, Object>> localExtras = new HashMap<>();
    private static ATRewardVideoAutoLoadListener loadListener;

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static void init(Context context, String[] placementIds, ATRewardVideoAutoLoadListener listener) {
        synchronized (ATRewardVideoAutoAd.class) {
            loadListener = listener;
        }
        if (placementIds == null) {
            return;
        }
        for (final String placementId : placementIds) {
            final boolean ready;
            synchronized (ATRewardVideoAutoAd.class) {
                placements.add(placementId);
                ready = readyAds.containsKey(placementId);
            }
            if (listener == null) {
                continue;
            }
            onMain(() -> {
                if (ready) {
                    listener.onRewardVideoAutoLoaded(placementId);
                } else {
                    listener.onRewardVideoAutoLoadFail(placementId, new AdError("4001", "no fill: no ad server here"));
                }
            });
        }
    }

    public static synchronized void setLocalExtra(String placementId, Map<String, Object> localExtra) {
        localExtras.put(placementId, localExtra == null ? new HashMap<>() : new HashMap<>(localExtra));
    }

    public static synchronized boolean isAdReady(String placementId) {
        return placementId != null && readyAds.containsKey(placementId);
    }

    /**
     * Shows the ready ad of a placement (and uses it up): start, then end if watched, the reward if
     * it rewards, then close. Without a ready ad the show fails.
     */
    public static void show(Activity activity, final String placementId, ATShowConfig showConfig,
                            final ATRewardVideoAutoEventListener listener) {
        final ReadyAd ad;
        synchronized (ATRewardVideoAutoAd.class) {
            ad = placementId == null ? null : readyAds.remove(placementId);
        }
        if (listener == null) {
            return;
        }
        if (ad == null) {
            onMain(() -> listener.onRewardedVideoAdPlayFailed(new AdError("4002", "no ad ready"), null));
            return;
        }
        logger.debug("show {} (test ad: watched={}, rewarded={})", placementId, ad.watched, ad.rewarded);
        final ATAdInfo info = new ATAdInfo(placementId, NETWORK_NAME, 0.0);
        onMain(() -> {
            listener.onRewardedVideoAdPlayStart(info);
            if (ad.watched) {
                listener.onRewardedVideoAdPlayEnd(info);
            }
            if (ad.rewarded) {
                listener.onReward(info);
            }
            listener.onRewardedVideoAdClosed(info);
        });
    }

    /** Test hook: makes an ad of the placement ready, and tells the auto-load listener. */
    public static void testSetAdReady(final String placementId, boolean watched, boolean rewarded) {
        final ATRewardVideoAutoLoadListener listener;
        synchronized (ATRewardVideoAutoAd.class) {
            readyAds.put(placementId, new ReadyAd(watched, rewarded));
            listener = placements.contains(placementId) ? loadListener : null;
        }
        if (listener != null) {
            onMain(() -> listener.onRewardVideoAutoLoaded(placementId));
        }
    }

    /** Test hook: no ad is ready and nothing is registered. */
    public static synchronized void testReset() {
        readyAds.clear();
        placements.clear();
        localExtras.clear();
        loadListener = null;
    }
}
