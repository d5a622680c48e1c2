/*
 * Event holding the id of one wall item, fixed at construction and read with getWallItemId.
 */
package com.obtafen.android.app.event;

public class WallItemReportEvent {

    private long wallItemId;

    public WallItemReportEvent(long wallItemId) {
        this.wallItemId = wallItemId;
    }

    public long getWallItemId() {
        return wallItemId;
    }
}
