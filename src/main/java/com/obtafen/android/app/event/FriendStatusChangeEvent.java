/*
 * Reports a user id together with a LikeStatus and a source string. All three are set once in the
 * constructor and afterwards only read through getters.
 */
package com.obtafen.android.app.event;

import com.obtafen.android.app.data.enums.LikeStatus;

/**
 * 通知方法: 朋友状态发生更新
 */

public class FriendStatusChangeEvent {
    private long userId;
    private LikeStatus likeStatus;
    private String source;

    public FriendStatusChangeEvent(long userId, LikeStatus likeStatus, String source) {
        this.userId = userId;
        this.likeStatus = likeStatus;
        this.source = source;
    }

    public LikeStatus getLikeStatus() {
        return likeStatus;
    }

    public String getSource() {
        return source;
    }

    public long getUserId() {
        return userId;
    }
}
