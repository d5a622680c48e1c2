/*
 * Stand-in for com.appsflyer.AppsFlyerConversionListener of the AppsFlyer SDK (the served SDK is not used here: its start sends the
 * launch to AppsFlyer's servers). It records nothing outside this machine. Only the members the
 * app's code calls are here.
 */
package com.appsflyer;

import java.util.Map;

public interface AppsFlyerConversionListener {
    void onConversionDataSuccess(Map<String, Object> conversionData);

    void onConversionDataFail(String error);

    void onAppOpenAttribution(Map<String, String> attributionData);

    void onAttributionFailure(String error);
}
