/*
 * Sends a room id, an is_free flag and a float connection time.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class StartOfMatchRequest extends BaseRequest {
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("is_free")
    private boolean isFree;
    /**
     * No unit or range is enforced here; the float goes out exactly as the caller passes it.
     */
    @SerializedName("connect_time")
    private float connectTime;

    public void setConnectTime(float connectTime) {
        this.connectTime = connectTime;
    }

    /**
     * Named setFree, but it writes isFree, which is sent as is_free.
     */
    public void setFree(boolean free) {
        isFree = free;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
