package com.obtafen.android.app.event;

/**
 * Posted by TextMatchLimitHelper whenever a text match time limit is set.
 */
public class TextMatchLimitEvent {
    private final boolean limit;
    private final int times;

    public TextMatchLimitEvent(boolean limit, int times) {
        this.limit = limit;
        this.times = times;
    }

    public boolean isLimit() {
        return limit;
    }

    public int getTimes() {
        return times;
    }
}
