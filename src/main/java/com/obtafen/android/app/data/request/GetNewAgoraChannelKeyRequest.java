/*
 * Sends a single room id under room_id, alongside whatever BaseRequest contributes.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetNewAgoraChannelKeyRequest extends BaseRequest {

    @SerializedName("room_id")
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
