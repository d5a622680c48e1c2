/*
 * Sends a single long user id under target_uid; if it is never set, the value is 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class HideConversationRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
