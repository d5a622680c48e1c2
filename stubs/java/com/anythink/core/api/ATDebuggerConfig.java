/*
 * Stand-in for com.anythink.core.api.ATDebuggerConfig of the AnyThink (TopOn) ad SDK (not served here). No ad server is reachable:
 * an ad never loads, shows, is watched or rewards unless a test's own call says so (the static
 * test hooks of ATRewardVideoAutoAd). Only the members the app's code calls are here.
 */
package com.anythink.core.api;

public class ATDebuggerConfig {
    private final int networkFirmId;

    private ATDebuggerConfig(int networkFirmId) {
        this.networkFirmId = networkFirmId;
    }

    public static class Builder {
        private final int networkFirmId;

        public Builder(int networkFirmId) {
            this.networkFirmId = networkFirmId;
        }

        public ATDebuggerConfig build() {
            return new ATDebuggerConfig(networkFirmId);
        }
    }
}
