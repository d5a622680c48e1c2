/*
 * Holds the unread count and friend token from the server, and both can be set after parsing. The
 * count stays 0 and the token null when their keys are absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class FriendCountResponse extends BaseResponse {
    @SerializedName("unread_count")
    private int unreadCount;

    @SerializedName("friend_token")
    private String friendToken;

    public String getFriendToken() {
        return friendToken;
    }

    public int getUnreadCount() {
        return unreadCount;
    }

    public void setFriendToken(String friendToken) {
        this.friendToken = friendToken;
    }

    public void setUnreadCount(int unreadCount) {
        this.unreadCount = unreadCount;
    }
}
