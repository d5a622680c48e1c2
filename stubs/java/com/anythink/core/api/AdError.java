/*
 * Stand-in for com.anythink.core.api.AdError of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 */
package com.anythink.core.api;

public class AdError {
    private final String code;
    private final String desc;

    public AdError(String code, String desc) {
        this.code = code;
        this.desc = desc;
    }

    public String getCode() {
        return code;
    }

    public String getFullErrorInfo() {
        return "code:[ " + code + " ]desc:[ " + desc + " ]";
    }

    @Override
    public String toString() {
        return getFullErrorInfo();
    }
}
