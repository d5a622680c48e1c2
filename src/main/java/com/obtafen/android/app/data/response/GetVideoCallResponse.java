/*
 * Gson target for a video call answer: a notification id, a uid, a channel name and key, a
 * conversation id, an accept path and an invalid_send_time flag.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetVideoCallResponse {

    @SerializedName("notification_id")
    private String notificationId;

    /**
     * A long; 0 when the key is absent, which a caller cannot tell apart from a real 0.
     */
    @SerializedName("uid")
    private long uid;

    @SerializedName("channel_name")
    private String channelName;

    /**
     * Reads false both when the flag is false and when the key is missing.
     */
    @SerializedName("invalid_send_time")
    private boolean invalidSendTime;

    @SerializedName("conv_id")
    private String convId;

    @SerializedName("channel_key")
    private String channelKey;

    @SerializedName("accept_path")
    private String acceptPath;

    public String getNotificationId() {
        return notificationId;
    }

    public long getUid() {
        return uid;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isInvalidSendTime() {
        return invalidSendTime;
    }

    public String getConvId() {
        return convId;
    }

    public String getChannelKey() {
        return channelKey;
    }

    public String getAcceptPath() {
        return acceptPath;
    }
}
