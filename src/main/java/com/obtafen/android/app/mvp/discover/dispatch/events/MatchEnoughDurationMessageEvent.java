/*
 * Mutable holder for one boolean; not a BaseEvent, so dispatch cannot take it.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class MatchEnoughDurationMessageEvent {
    private boolean enoughDuration;

    public boolean getEnoughDuration() {
        return enoughDuration;
    }

    public void setEnoughDuration(boolean enoughDuration) {
        this.enoughDuration = enoughDuration;
    }
}
