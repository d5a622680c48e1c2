/*
 * Stand-in for com.anythink.splashad.api.ATSplashAdExtraInfo of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 */
package com.anythink.splashad.api;

public class ATSplashAdExtraInfo {
}
