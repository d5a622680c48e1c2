/*
 * Stand-in for com.anythink.splashad.api.ATSplashAd of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here. A load always reports no ad.
 */
package com.anythink.splashad.api;

import android.content.Context;

import com.anythink.core.api.AdError;

public class ATSplashAd {
    private final String placementId;
    private final ATSplashAdListener listener;

    public ATSplashAd(Context context, String placementId, ATSplashAdListener listener) {
        this.placementId = placementId;
        this.listener = listener;
    }

    public void loadAd() {
        if (listener != null) {
            listener.onNoAdError(new AdError("4001", "no fill: no ad server here"));
        }
    }
}
