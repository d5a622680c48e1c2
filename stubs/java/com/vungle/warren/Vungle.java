/*
 * Stand-in for com.vungle.warren.Vungle of the Vungle ad SDK (not served here). Initialising
 * succeeds locally (nothing is sent anywhere). No ad server is reachable: a load reports no ad and
 * a play fails, unless a test's own call makes an ad available (testSetAdAvailable), saying whether
 * the user watches it to the end and whether it rewards. Callbacks run on the main thread. Only the
 * members the app's code calls are here, plus the test hooks.
 */
package com.vungle.warren;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class Vungle {
    private static final Logger logger = LoggerFactory.getLogger(Vungle.class);

    public enum Consent {
        OPTED_IN,
        OPTED_OUT
    }

    /** An ad a test made available: how a play of it ends. */
    private static class TestAd {
        final boolean watched;
        final boolean rewarded;

        TestAd(boolean watched, boolean rewarded) {
            this.watched = watched;
            this.rewarded = rewarded;
        }
    }

    private static boolean initialized;
    private static Consent consent;
    private static String consentMessageVersion;
    private static String incentivizedUserId;
    private static final Map<String, TestAd> availableAds = new HashMap<>();
    private static final Map<String, TestAd> loadedAds = new HashMap<>();

    private static void onMain(Runnable runnable) {
        new Handler(Looper.getMainLooper()).post(runnable);
    }

    public static synchronized boolean isInitialized() {
        return initialized;
    }

    public static void init(String appId, Context context, final InitCallback callback, VungleSettings settings) {
        synchronized (Vungle.class) {
            initialized = true;
        }
        logger.debug("init {} (no ad server here)", appId);
        if (callback != null) {
            onMain(callback::onSuccess);
        }
    }

    public static synchronized void updateConsentStatus(Consent status, String consentMessageVersion) {
        consent = status;
        Vungle.consentMessageVersion = consentMessageVersion;
    }

    public static synchronized void setIncentivizedFields(String userId, String title, String body, String keepWatching,
                                                          String close) {
        incentivizedUserId = userId;
    }

    public static void loadAd(final String placementId, final LoadAdCallback callback) {
        final int error;
        synchronized (Vungle.class) {
            if (!initialized) {
                error = VungleException.VUNGLE_NOT_INTIALIZED;
            } else if (availableAds.containsKey(placementId)) {
                loadedAds.put(placementId, availableAds.remove(placementId));
                error = 0;
            } else {
                error = VungleException.NO_SERVE;
            }
        }
        if (callback == null) {
            return;
        }
        onMain(() -> {
            if (error == 0) {
                callback.onAdLoad(placementId);
            } else {
                callback.onError(placementId, new VungleException(error));
            }
        });
    }

    public static synchronized boolean canPlayAd(String placementId) {
        return initialized && loadedAds.containsKey(placementId);
    }

    /** Plays the loaded ad (and uses it up): start, viewed, the reward if it rewards, then the end. */
    public static void playAd(final String placementId, AdConfig config, final PlayAdCallback callback) {
        final TestAd ad;
        synchronized (Vungle.class) {
            ad = initialized ? loadedAds.remove(placementId) : null;
        }
        if (callback == null) {
            return;
        }
        if (ad == null) {
            onMain(() -> callback.onError(placementId, new VungleException(VungleException.AD_UNABLE_TO_PLAY)));
            return;
        }
        onMain(() -> {
            callback.onAdStart(placementId);
            callback.onAdViewed(placementId);
            if (ad.rewarded) {
                callback.onAdRewarded(placementId);
            }
            callback.onAdEnd(placementId, ad.watched, false);
            callback.onAdEnd(placementId);
        });
    }

    /** Test hook: the next load of the placement finds an ad. */
    public static synchronized void testSetAdAvailable(String placementId, boolean watched, boolean rewarded) {
        availableAds.put(placementId, new TestAd(watched, rewarded));
    }

    /** Test hook: not initialised, no ad available or loaded. */
    public static synchronized void testReset() {
        initialized = false;
        availableAds.clear();
        loadedAds.clear();
    }
}
