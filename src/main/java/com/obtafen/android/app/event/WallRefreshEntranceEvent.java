/*
 * Stores the constructor's flag in visible, which has no getter in this class.
 */
package com.obtafen.android.app.event;

public class WallRefreshEntranceEvent {
    private boolean visible = false;

    public WallRefreshEntranceEvent(boolean showEntrance) {
        visible = showEntrance;
    }
}
