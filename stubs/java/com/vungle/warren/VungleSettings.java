/*
 * Stand-in for com.vungle.warren.VungleSettings of the Vungle ad SDK (not served here). No ad server is reachable: an ad never
 * loads, plays, is watched or rewards unless a test's own call says so (Vungle.testSetAdAvailable).
 * Only the members the app's code calls are here.
 */
package com.vungle.warren;

public class VungleSettings {
    private VungleSettings() {
    }

    public static class Builder {
        public VungleSettings build() {
            return new VungleSettings();
        }
    }
}
