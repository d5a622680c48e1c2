/*
 * Sends a free-form content map to a list of targets by union uid, optionally tied to a room,
 * together with a scene code.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

import java.util.List;
import java.util.Map;

public class SendCommandMessageRequest extends BaseRequest {

    @SerializedName("content")
    private Map<String, Object> content;

    @SerializedName("target_union_uids")
    private List<Long> targetUnionUids;

    public void setContent(Map<String, Object> content) {
        this.content = content;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setTargetUnionUids(List<Long> targetUnionUids) {
        this.targetUnionUids = targetUnionUids;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    @SerializedName("room_id")
    private String roomId;

    @SerializedName("scene")
    private int scene = 100;
}
