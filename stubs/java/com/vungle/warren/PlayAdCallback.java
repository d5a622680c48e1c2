/*
 * Stand-in for com.vungle.warren.PlayAdCallback of the Vungle ad SDK (not served here). No ad server is reachable: an ad never
 * loads, plays, is watched or rewards unless a test's own call says so (Vungle.testSetAdAvailable).
 * Only the members the app's code calls are here.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface PlayAdCallback {
    void creativeId(String creativeId);

    void onAdStart(String placementId);

    void onAdEnd(String placementId, boolean completed, boolean isCTAClicked);

    void onAdEnd(String placementId);

    void onAdClick(String placementId);

    void onAdRewarded(String placementId);

    void onAdLeftApplication(String placementId);

    void onError(String placementId, VungleException exception);

    void onAdViewed(String placementId);
}
