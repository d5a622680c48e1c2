/*
 * Sends a target user id together with an int action code.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class TalentMsgStartRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;
    @SerializedName("action")
    private int action;

    public void setAction(int action) {
        this.action = action;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
