package com.obtafen.android.app.util.heartbeat;

/**
 * What the user is doing, as the heartbeat reports it: idle, matching, in a random video chat
 * (RVC) or in a private call (PC).
 */
public enum HeartBeatState {
    IDLE("idle"),
    MATCH("match"),
    RVC("rvc"),
    PC("pc");

    private final String value;

    HeartBeatState(String value) {
        this.value = value;
    }

    public String getValue() {
        return value;
    }
}
