/*
 * Empty message class; it does not implement BaseEvent.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class SpecialRatingDialoySharedMessageEvent {
    public SpecialRatingDialoySharedMessageEvent() {
    }
}
