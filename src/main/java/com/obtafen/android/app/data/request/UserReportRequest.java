/*
 * Reports a user. The constructor takes the three parts every report has: scene, reason and target
 * union uid. Setters fill the optional parts: target uid, room, block flag, app id and team
 * details. Both uid fields here are strings, unlike the long uids in the other requests.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class UserReportRequest extends BaseRequest {
    @SerializedName("scene")
    private int scene;
    @SerializedName("reason")
    private int reason;
    @SerializedName("target_union_uid")
    private String targetUnionUid;
    @SerializedName("target_uid")
    private String targetUid;
    @SerializedName("room_id")
    private String roomId;
    /**
     * This is an int, not a boolean; it is 0 unless setAddBlock runs, and the class places no
     * limit on other values.
     */
    @SerializedName("add_block")
    private int addBlock;
    @SerializedName(value = "app_id")
    private int appId;
    @SerializedName(value = "team_id")
    private String teamId;
    /**
     * A single string, not a list, so several uids must already be joined into one string when
     * passed in.
     */
    @SerializedName(value = "team_union_uids")
    private String teamUnionUids;

    /**
     * There is no no-arg constructor, so scene and reason are always given at creation, although
     * targetUnionUid may still be null.
     */
    public UserReportRequest(int scene, int reason, String targetUnionUid) {
        this.scene = scene;
        this.reason = reason;
        this.targetUnionUid = targetUnionUid;
    }

    public void setAddBlock(int addBlock) {
        this.addBlock = addBlock;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUid(String targetUid) {
        this.targetUid = targetUid;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void setTeamUnionUids(String teamUnionUids) {
        this.teamUnionUids = teamUnionUids;
    }

    @Override
    public String toString() {
        // Prints every declared field, with unset ones shown as null or 0; the inherited
        // BaseRequest fields are not included.
        return "UserReportRequest{" +
                "scene=" + scene +
                ", reason=" + reason +
                ", targetUnionUid='" + targetUnionUid + '\'' +
                ", targetUid='" + targetUid + '\'' +
                ", roomId='" + roomId + '\'' +
                ", addBlock=" + addBlock +
                ", appId=" + appId +
                ", teamId='" + teamId + '\'' +
                ", teamUnionUids='" + teamUnionUids + '\'' +
                '}';
    }
}
