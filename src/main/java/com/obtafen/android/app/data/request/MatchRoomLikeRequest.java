/*
 * Carries a room id, a match type and two separate long ids, target_union_uid and target_uid, each
 * with its own setter. Either id left unset is serialized as 0 rather than omitted.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchRoomLikeRequest extends BaseRequest {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("target_union_uid")
    private long targetUnionUid;

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("match_type")
    private String matchType;

    public void setMatchType(String matchType) {
        this.matchType = matchType;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setTargetUnionUid(long targetUnionUid) {
        this.targetUnionUid = targetUnionUid;
    }
}
