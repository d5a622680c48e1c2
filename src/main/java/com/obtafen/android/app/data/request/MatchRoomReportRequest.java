/*
 * Sends a room id and one long target id. The fields are package-private, so classes in this
 * package can also write them directly.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchRoomReportRequest extends BaseRequest {

    @SerializedName("room_id")
    String roomId;

    @SerializedName("target_uid")
    long targetUid;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    /**
     * The parameter is named targetUnionUid, but the value is sent as target_uid.
     */
    public void setTargetUid(long targetUnionUid) {
        this.targetUid = targetUnionUid;
    }
}
