/*
 * An event with no fields; its type alone carries the signal.
 */
package com.obtafen.android.app.event;

public class RefreshMatchTimesEvent {
    public RefreshMatchTimesEvent() {
    }
}
