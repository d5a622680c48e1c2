/*
 * Stand-in for com.vungle.warren.InitCallback of the Vungle ad SDK (not served here). No ad server is reachable: an ad never
 * loads, plays, is watched or rewards unless a test's own call says so (Vungle.testSetAdAvailable).
 * Only the members the app's code calls are here.
 */
package com.vungle.warren;

import com.vungle.warren.error.VungleException;

public interface InitCallback {
    void onSuccess();

    void onError(VungleException exception);

    void onAutoCacheAdAvailable(String placementId);
}
