/*
 * Sends a source string, a target user id and a room id as a flat body.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UnmatchRequest extends BaseRequest {
    @SerializedName("source")
    private String source;

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("room_id")
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setSource(String source) {
        this.source = source;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
