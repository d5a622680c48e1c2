/*
 * Builds a request with a room id and a record start time, serialized by Gson under the keys
 * start_record_at and room_id.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RvcPutRequest extends BaseRequest {
    /**
     * This is a primitive long, so it is sent as 0 if setStartAt is never called.
     */
    @SerializedName("start_record_at")
    private long startAt;
    @SerializedName("room_id")
    private String roomId;

    public void setStartAt(long startAt) {
        this.startAt = startAt;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
