/*
 * Request body naming a target user by a long id plus an integer pc_type. Any value left unset is
 * sent as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class StartSpecialRvcRequest extends BaseRequest {
    @SerializedName("target_uid")
    private long targetUid;
    @SerializedName("pc_type")
    private int pcType;

    public void setPcType(int pcType) {
        this.pcType = pcType;
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
