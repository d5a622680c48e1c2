/*
 * Carries the id of one recent entry to delete, fixed when the event is built.
 */
package com.obtafen.android.app.mvp.recent.event;

public class DeleteRecentEvent {
    private long recentId;

    public DeleteRecentEvent(long recentId) {
        this.recentId = recentId;
    }

    public long getRecentId() {
        return recentId;
    }
}
