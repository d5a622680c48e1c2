/*
 * Asks for the friend list starting from a cursor. The cursor is a boxed Long, so it can stay null
 * instead of being sent as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FriendListRequest extends BaseRequest {

    @SerializedName("cursor")
    private Long cursor;

    public void setCursor(Long cursor) {
        this.cursor = cursor;
    }
}
