/*
 * Stand-in for com.anythink.core.api.ATAdInfo of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 */
package com.anythink.core.api;

public class ATAdInfo {
    private final String placementId;
    private final String networkName;
    private final Double publisherRevenue;

    public ATAdInfo(String placementId, String networkName, Double publisherRevenue) {
        this.placementId = placementId;
        this.networkName = networkName;
        this.publisherRevenue = publisherRevenue;
    }

    public String getPlacementId() {
        return placementId;
    }

    public String getNetworkName() {
        return networkName;
    }

    public Double getPublisherRevenue() {
        return publisherRevenue;
    }

    @Override
    public String toString() {
        return "ATAdInfo{placementId=" + placementId + ", network=" + networkName + ", revenue=" + publisherRevenue + "}";
    }
}
