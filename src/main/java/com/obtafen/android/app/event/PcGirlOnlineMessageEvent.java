/*
 * Carries one user id, fixed at construction with no setter, and read through getUserId.
 */
package com.obtafen.android.app.event;

public class PcGirlOnlineMessageEvent {
    private long userId;

    public PcGirlOnlineMessageEvent(long userId) {
        this.userId = userId;
    }

    public long getUserId() {
        return userId;
    }
}
