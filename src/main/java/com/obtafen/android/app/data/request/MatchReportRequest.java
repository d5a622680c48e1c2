/*
 * Report payload for a room: the room id, reason text, two int flags and the target ids. The flags
 * are ints, so any flag left unset goes out as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchReportRequest extends BaseRequest {

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("reason")
    private String reason;

    @SerializedName("from_mute")
    private int fromMute;

    @SerializedName("add_block")
    private int addBlock;

    /**
     * Target ids travel as one String here, not as a list, so any joining of several ids happens
     * in the caller.
     */
    @SerializedName("target_uids")
    private String targetUids;

    public void setAddBlock(int addBlock) {
        this.addBlock = addBlock;
    }

    public void setFromMute(int fromMute) {
        this.fromMute = fromMute;
    }

    public void setReason(String reason) {
        this.reason = reason;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUids(String targetUids) {
        this.targetUids = targetUids;
    }
}
