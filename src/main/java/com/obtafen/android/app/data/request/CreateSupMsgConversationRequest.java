/*
 * Opens a conversation with a target user, sending a string type and an int app id with the target
 * uid; all three are set through setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class CreateSupMsgConversationRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("type")
    private String type;

    @SerializedName("app_id")
    private int appId;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setAppId(int appId) {
        this.appId = appId;
    }
}
