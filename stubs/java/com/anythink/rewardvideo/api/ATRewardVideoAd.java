/*
 * Stand-in for com.anythink.rewardvideo.api.ATRewardVideoAd of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 */
package com.anythink.rewardvideo.api;

import java.util.HashMap;
import java.util.Map;

public class ATRewardVideoAd {
    private static final Map<String, String> scenarios = new HashMap<>();

    /** Records that the user entered an ad scenario for a placement. */
    public static synchronized void entryAdScenario(String placementId, String scenarioId) {
        scenarios.put(placementId, scenarioId);
    }
}
