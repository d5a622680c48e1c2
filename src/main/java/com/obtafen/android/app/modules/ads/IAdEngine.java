package com.obtafen.android.app.modules.ads;

/**
 * A rewarded-video ad network. An engine that does not play ads (AdsPlatformManager takes the type
 * only) keeps the defaults: nothing loads and no ad is ever ready.
 */
public interface IAdEngine {

    default void loadAd(String placementId) {
    }

    /** Loads the ad of placementId unless one is already loaded. */
    default void preloadAd(String placementId) {
    }

    default void playAd(String placementId, String source, String uid) {
    }

    default String getPlatformName() {
        return "";
    }

    default boolean isAdReady(String placementId) {
        return false;
    }

    /** What an engine reports back; each report defaults to nothing. */
    interface Listener {

        default void onEngineReady() {
        }

        default void onAdLoaded(String placementId) {
        }

        default void onPlayStart(String placementId) {
        }

        /** isRewarded: the ad was watched to its reward. */
        default void onPlayEnd(String placementId, boolean isRewarded) {
        }

        default void onPlayError(String placementId) {
        }

        default void onError() {
        }
    }
}
