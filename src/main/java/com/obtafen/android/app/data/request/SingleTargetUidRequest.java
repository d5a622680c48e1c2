/*
 * Carries only a target user id under target_uid, which is 0 when setTargetUid is never called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SingleTargetUidRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
