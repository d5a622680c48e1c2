/*
 * Body of a video call start: the token, target uid, room id and channel name, all set once in the
 * constructor.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class BeginVideoCallRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("room_id")
    private long roomId;

    @SerializedName("channel_name")
    private String channelName;

    public BeginVideoCallRequest(String token, long targetUid, long roomId, String channelName) {
        // token is assigned directly because it is a protected field of BaseRequest, and this
        // class offers no no-arg constructor.
        this.token = token;
        this.targetUid = targetUid;
        this.roomId = roomId;
        this.channelName = channelName;
    }
}
