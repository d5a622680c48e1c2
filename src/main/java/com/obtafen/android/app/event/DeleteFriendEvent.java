/*
 * Holds a single friend id that is set in the constructor and returned by getFriendId.
 */
package com.obtafen.android.app.event;

/**
 * 通知方法: 删除朋友
 */

public class DeleteFriendEvent {
    private long friendId;

    public DeleteFriendEvent(long friendId) {
        this.friendId = friendId;
    }

    public long getFriendId() {
        return friendId;
    }

}
