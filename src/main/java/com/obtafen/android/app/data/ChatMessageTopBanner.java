/*
 * Tags a banner with one of three entrance-type codes and an optional duration. The is* checks
 * compare the stored code with the constants, so a code outside 1 to 3 matches none of them.
 */
package com.obtafen.android.app.data;

public class ChatMessageTopBanner {
    public static final int COUNTDOWN = 1;
    public static final int HI_PLUS = 2;
    public static final int MATCH_PLUS = 3;
    /**
     * Stays 0 until setDuration is called, because the constructor sets only the entrance type.
     */
    private long duration;
    private int entranceType;

    public ChatMessageTopBanner(int entranceType) {
        this.entranceType = entranceType;
    }

    public long getDuration() {
        return duration;
    }

    public int getEntranceType() {
        return entranceType;
    }

    public boolean isCountDown() {
        return COUNTDOWN == getEntranceType();
    }

    public boolean isHiPlus() {
        return HI_PLUS == getEntranceType();
    }

    public boolean isMatchPlus() {
        return MATCH_PLUS == getEntranceType();
    }

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setEntranceType(int entranceType) {
        this.entranceType = entranceType;
    }
}
