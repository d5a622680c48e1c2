/*
 * Identifies a photo upload within a conversation: the conversation id, the target user id and the
 * target's app id. The extension stays jpeg because it has no setter.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ImPhotoRequest extends BaseRequest {

    @SerializedName("conv_id")
    private String convId;

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("target_app_id")
    private int targetAppId;

    @SerializedName("extension")
    private String extension = "jpeg";

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setTargetAppId(int targetAppId) {
        this.targetAppId = targetAppId;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
