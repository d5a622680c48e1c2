/*
 * Empty message class with no data, not a BaseEvent.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class SwipeCardCountMessageEvent {
    public SwipeCardCountMessageEvent() {
    }
}
