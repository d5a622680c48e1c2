/*
 * Stand-in for com.appsflyer.deeplink.DeepLinkResult of the AppsFlyer SDK (the served SDK is not used here: its start sends the
 * launch to AppsFlyer's servers). It records nothing outside this machine. Only the members the
 * app's code calls are here.
 */
package com.appsflyer.deeplink;

public class DeepLinkResult {
    public enum Status {
        FOUND,
        NOT_FOUND,
        ERROR
    }

    private final DeepLink deepLink;
    private final Status status;

    public DeepLinkResult(DeepLink deepLink, Status status) {
        this.deepLink = deepLink;
        this.status = status;
    }

    public DeepLink getDeepLink() {
        return deepLink;
    }

    public Status getStatus() {
        return status;
    }

    @Override
    public String toString() {
        return "DeepLinkResult{status=" + status + ", deepLink=" + deepLink + "}";
    }
}
