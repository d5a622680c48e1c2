/*
 * Stand-in for com.vungle.warren.AdConfig of the Vungle ad SDK (not served here). No ad server is reachable: an ad never
 * loads, plays, is watched or rewards unless a test's own call says so (Vungle.testSetAdAvailable).
 * Only the members the app's code calls are here.
 */
package com.vungle.warren;

public class AdConfig {
    private boolean backButtonImmediatelyEnabled;
    private int adOrientation;
    private boolean muted;

    public void setBackButtonImmediatelyEnabled(boolean enabled) {
        this.backButtonImmediatelyEnabled = enabled;
    }

    public void setAdOrientation(int adOrientation) {
        this.adOrientation = adOrientation;
    }

    public void setMuted(boolean muted) {
        this.muted = muted;
    }
}
