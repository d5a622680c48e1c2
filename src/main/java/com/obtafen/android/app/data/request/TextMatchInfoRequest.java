/*
 * Request body holding one target user id under target_uid, set through setTargetUid.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class TextMatchInfoRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
