/*
 * Holds one boolean passed to the constructor; the class offers no getter.
 */
package com.obtafen.android.app.event;

public class EventDotShowEvent {
    private boolean showDot;

    public EventDotShowEvent(boolean showDot) {
        this.showDot = showDot;
    }
}
