/*
 * Parses the reply to sending a video-chat notification, giving a key, a room name and an accept
 * path.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SendVideoChatNotificationResponse extends BaseResponse {

    /**
     * The JSON keys differ from the Java names: media_key fills channelKey and room_id fills
     * channelName, so search for both when renaming.
     */
    @SerializedName(value = "media_key")
    private String channelKey;

    @SerializedName(value = "room_id")
    private String channelName;

    @SerializedName(value = "accept_path")
    private String acceptPath;

    public String getAcceptPath() {
        return acceptPath;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getChannelName() {
        return channelName;
    }

    @Override
    public String toString() {
        return "SendVideoChatNotificationResponse{" +
                "channelKey='" + channelKey + '\'' +
                ", channelName='" + channelName + '\'' +
                ", acceptPath='" + acceptPath + '\'' +
                '}';
    }
}
