/*
 * Stand-in for com.appsflyer.deeplink.DeepLinkListener of the AppsFlyer SDK (the served SDK is not used here: its start sends the
 * launch to AppsFlyer's servers). It records nothing outside this machine. Only the members the
 * app's code calls are here.
 */
package com.appsflyer.deeplink;

public interface DeepLinkListener {
    void onDeepLinking(DeepLinkResult deepLinkResult);
}
