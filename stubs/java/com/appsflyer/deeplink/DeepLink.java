/*
 * Stand-in for com.appsflyer.deeplink.DeepLink of the AppsFlyer SDK (the served SDK is not used here: its start sends the
 * launch to AppsFlyer's servers). It records nothing outside this machine. Only the members the
 * app's code calls are here.
 */
package com.appsflyer.deeplink;

import java.util.HashMap;
import java.util.Map;

public class DeepLink {
    private final Map<String, String> values;

    public DeepLink(Map<String, String> values) {
        this.values = values == null ? new HashMap<>() : new HashMap<>(values);
    }

    public String getDeepLinkValue() {
        return values.get("deep_link_value");
    }

    public String getMediaSource() {
        return values.get("media_source");
    }

    public String getStringValue(String key) {
        return values.get(key);
    }

    @Override
    public String toString() {
        return "DeepLink" + values;
    }
}
