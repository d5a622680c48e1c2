/*
 * Request body with a single room id, which Gson writes under the key room_id.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class EasterMatchLotteryRequest extends BaseRequest {
    @SerializedName("room_id")
    private String roomId;

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }
}
