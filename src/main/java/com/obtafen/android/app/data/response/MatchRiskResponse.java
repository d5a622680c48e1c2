/*
 * Gson-parsed risk answer for a match: a MatchRiskInfo object, the room id and the target's union
 * uid. A missing target_union_uid reads as 0, and missing objects read as null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.MatchRiskInfo;

public class MatchRiskResponse {

    @SerializedName("match_risk_info")
    private MatchRiskInfo matchRiskInfo;

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("target_union_uid")
    private long targetUnionUid;

    public MatchRiskInfo getMatchRiskInfo() {
        return matchRiskInfo;
    }

    public String getRoomId() {
        return roomId;
    }

    public long getTargetUnionUid() {
        return targetUnionUid;
    }
}
