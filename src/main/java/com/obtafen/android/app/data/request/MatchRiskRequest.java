/*
 * Pairs a room id with a long target id sent as target_union_uid; if the target id is never set,
 * it is sent as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchRiskRequest extends BaseRequest {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("target_union_uid")
    private long targetUnionUid;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUnionUid(long targetUnionUid) {
        this.targetUnionUid = targetUnionUid;
    }
}
