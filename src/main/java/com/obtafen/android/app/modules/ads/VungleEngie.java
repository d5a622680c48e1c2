/*
 * Adapts the Vungle SDK to the app's IAdEngine interface and forwards SDK load, play and init
 * events to the one listener given at construction. The constructor builds a shared AdConfig and
 * starts SDK initialization if the SDK is not yet initialized. Loading, preloading and readiness
 * checks need an initialized SDK; without it they do nothing or report false. Playing an ad first
 * sets incentivized fields from a JSON token of the uid and exchange, then plays with the shared
 * config. Load and play errors go through handleError, which reruns initialization for exception
 * code 9.
 */
package com.obtafen.android.app.modules.ads;

import android.app.Application;
import android.text.TextUtils;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.google.gson.GsonBuilder;
import com.obtafen.android.app.CCApplication;
import com.vungle.warren.AdConfig;
import com.vungle.warren.InitCallback;
import com.vungle.warren.LoadAdCallback;
import com.vungle.warren.PlayAdCallback;
import com.vungle.warren.Vungle;
import com.vungle.warren.VungleSettings;
import com.vungle.warren.error.VungleException;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VungleEngie implements IAdEngine {
    private static final Logger logger = LoggerFactory.getLogger("VungleEngie");

    private IAdEngine.Listener listener;
    private AdConfig adConfig;

    /**
     * Shared by every loadAd and preloadAd call; a successful load goes straight to the listener,
     * while a failure is only logged and passed to handleError and never reaches the listener.
     */
    private final LoadAdCallback loadAdCallback = new LoadAdCallback() {
        @Override
        public void onAdLoad(String id) {
            logger.debug("LoadAdCallback - onAdLoad\n\tPlacement Reference ID = " + id);
            listener.onAdLoaded(id);
        }

        @Override
        public void onError(String id, VungleException exception) {
            logger.error("LoadAdCallback - onError\n\tPlacement Reference ID = " + id + "\n\tError = " + exception
                    .getLocalizedMessage());
            handleError(exception);
        }
    };

    private final PlayAdCallback playAdCallback = new PlayAdCallback() {
        @Override
        public void onAdEnd(String id, boolean completed, boolean isCTAClicked) {
            logger.debug("PlayAdCallback - onAdEnd\n\tPlacement Reference ID = " + id + "\n\tView Completed = " +
                    completed + "\n\tDownload Clicked = " + isCTAClicked);

            // A click is tracked before the end event, so a clicked ad records AD_CLICK and then
            // AD_END.
            if (isCTAClicked) {
                AdsHelper.getInstance()
                        .trackEvent(id, "AD_CLICK");
            }
            AdsHelper.getInstance()
                    .trackEvent(id, "AD_END");
            // The play counts as successful when the view completed or the call-to-action was
            // clicked: completed=false with clicked=true still reports true.
            listener.onPlayEnd(id, completed || isCTAClicked);
        }

        @Override
        public void onAdStart(String id) {
            logger.debug("PlayAdCallback - onAdStart\n\tPlacement Reference ID = " + id);
            listener.onPlayStart(id);
        }

        // This single-argument variant only logs; the listener hears of the end only from the
        // three-argument variant above.
        @Override
        public void onAdEnd(String id) {
            logger.debug("PlayAdCallback - onAdEnd: id= " + id);
        }

        @Override
        public void creativeId(String creativeId) {
        }

        @Override
        public void onAdViewed(String id) {
            logger.debug("PlayAdCallback - onAdViewed: id= " + id);
        }

        @Override
        public void onAdClick(String id) {
            logger.debug("PlayAdCallback - onAdClick: id= " + id);
        }

        @Override
        public void onAdLeftApplication(String id) {
            logger.debug("PlayAdCallback - onAdLeftApplication: id= " + id);
        }

        @Override
        public void onAdRewarded(String id) {
            logger.debug("PlayAdCallback - onAdRewarded: id= " + id);
        }

        @Override
        public void onError(String id, VungleException exception) {
            logger.error("PlayAdCallback - onError\n\tPlacement Reference ID = " + id + "\n\tError = " + exception
                    .getLocalizedMessage());
            // The listener learns of the play failure before any reinitialization starts.
            listener.onPlayError(id);
            handleError(exception);
        }
    };

    public VungleEngie(IAdEngine.Listener listener) {
        this.listener = listener;
        // This one config is reused for every playAd call: the back button is not immediately
        // enabled, orientation value 0 is set, and sound is on.
        adConfig = new AdConfig();
        adConfig.setBackButtonImmediatelyEnabled(false);
        adConfig.setAdOrientation(0);
        adConfig.setMuted(false);
        // Init runs only when the SDK reports it is not initialized, so a later engine instance
        // reuses the SDK state that already exists.
        if (!Vungle.isInitialized()) {
            initVungle(CCApplication.getInstance());
        }
    }

    /**
     * Accepts any Throwable, but only a VungleException carries a code; code 9 runs initVungle
     * again with the application instance, and every other code is only logged.
     */
    private void handleError(Throwable throwable) {
        if (throwable instanceof VungleException) {
            VungleException vungleException = (VungleException) throwable;
            logger.error("" + vungleException.getExceptionCode());
            if (vungleException.getExceptionCode() == 9) {
                initVungle(CCApplication.getInstance());
            }
        } else {
            logger.error(throwable.getMessage());
        }
    }

    @Override
    public void loadAd(String reliablePlacementId) {
        // A null or empty id, or an SDK that is not initialized, makes this a silent no-op with no
        // callback to the listener.
        if (Vungle.isInitialized() && !TextUtils.isEmpty(reliablePlacementId)) {
            Vungle.loadAd(reliablePlacementId, loadAdCallback);
        }
    }

    @Override
    public String getPlatformName() {
        return AdPlatform.vungle.name();
    }

    @Override
    public void playAd(String placementId, String exchange, String uid) {
        // Example: uid "u1" and exchange "p2" give a JSON object with the keys uid and pos, such
        // as {"uid":"u1","pos":"p2"}. HashMap does not fix the key order. The other incentivized
        // fields are set to empty strings.
        Map<String, String> map = new HashMap<>();
        map.put("uid", uid);
        map.put("pos", exchange);

        String tokenJson = new GsonBuilder().create()
                .toJson(map);
        Vungle.setIncentivizedFields(tokenJson, "", "", "", "");
        logger.debug("setIncentivizedFields(): tokenJson = {}", tokenJson);


        // No init or readiness check is made here; failures arrive at playAdCallback.onError.
        Vungle.playAd(placementId, adConfig, playAdCallback);
    }

    @Override
    public void preloadAd(String placementId) {
        // Unlike loadAd, this also skips the load when the placement can already be played, so
        // repeated preloads do not reload a cached ad.
        if (Vungle.isInitialized() && !TextUtils.isEmpty(placementId) && !Vungle.canPlayAd(placementId)) {
            Vungle.loadAd(placementId, loadAdCallback);
        }
    }

    @Override
    public boolean isAdReady(String reliablePlacementId) {
        // Any exception thrown by the SDK check is swallowed and reported as not ready.
        try {
            return Vungle.isInitialized() && Vungle.canPlayAd(reliablePlacementId);
        } catch (Exception ignore) {

        }
        return false;
    }

    // Vungle application ID
    private static String vungleAppId = "YOUR_VUNGLE_APP_ID";

    /**
     * Exceptions thrown synchronously by Vungle.init are recorded to Crashlytics and printed.
     * Failures reported asynchronously reach onError and are only logged.
     */
    public void initVungle(Application application) {
        try {
            Vungle.init(vungleAppId, application, new InitCallback() {
                @Override
                public void onAutoCacheAdAvailable(final String placementId) {
                    logger.debug("InitCallback - onAutoCacheAdAvailable\n\tPlacement Reference ID = " + placementId);
                    // Auto-cached ads reach the listener through the same onAdLoaded path as
                    // explicit loads.
                    listener.onAdLoaded(placementId);
                }

                @Override
                public void onSuccess() {
                    logger.debug("InitCallback - onSuccess: version = {}", "6.12.0");
                    // Consent is set to opted-in before onEngineReady fires, so any work the
                    // listener starts there runs after consent is set.
                    Vungle.updateConsentStatus(Vungle.Consent.OPTED_IN, "1.0.0");
                    listener.onEngineReady();
                }

                @Override
                public void onError(VungleException exception) {
                    logger.debug("InitCallback - onError: " + exception.getLocalizedMessage());
                }

            }, new VungleSettings.Builder().build());
        } catch (Exception e) {
            FirebaseCrashlytics.getInstance()
                    .recordException(e);
            e.printStackTrace();
        }
    }
}
