/*
 * Describes a video call to check: its duration, the other user's uid and the room id. Each field
 * is set separately; an unset duration or uid goes out as 0, and an unset room id stays null.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CheckUserVideoCallRequest extends BaseRequest {

    @SerializedName("duration")
    private long duration;

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("room_id")
    private String roomId;

    public void setDuration(long duration) {
        this.duration = duration;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
