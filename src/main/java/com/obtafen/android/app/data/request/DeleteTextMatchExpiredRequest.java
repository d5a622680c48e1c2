/*
 * Request body holding one target user id under target_uid; the getter reads back the id, which
 * stays 0 until set.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class DeleteTextMatchExpiredRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    public long getTargetUid() {
        return targetUid;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
