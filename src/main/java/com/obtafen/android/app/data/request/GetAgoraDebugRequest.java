/*
 * Request body asking for debug uploads for a room: an image count, the room id and an image file
 * extension. Gson writes each under its snake_case key, and extension goes out as image_extension.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class GetAgoraDebugRequest extends BaseRequest {
    @SerializedName("image_count")
    private int imageCount;
    @SerializedName("room_id")
    private String roomId;
    @SerializedName("image_extension")
    private String extension;

    public void setImageCount(int imageCount) {
        this.imageCount = imageCount;
    }

    public void setRoomId(String roomId) {
        this.roomId = roomId;
    }

    public void setExtension(String extension) {
        this.extension = extension;
    }
}
