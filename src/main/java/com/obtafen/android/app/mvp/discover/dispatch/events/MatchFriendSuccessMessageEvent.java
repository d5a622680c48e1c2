/*
 * Empty message class that does not implement BaseEvent.
 */
package com.obtafen.android.app.mvp.discover.dispatch.events;

public class MatchFriendSuccessMessageEvent {
    public MatchFriendSuccessMessageEvent() {
    }
}
