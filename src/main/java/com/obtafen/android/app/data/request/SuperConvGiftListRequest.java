/*
 * Sends a single target user id under target_uid; an unset id goes out as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class SuperConvGiftListRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
