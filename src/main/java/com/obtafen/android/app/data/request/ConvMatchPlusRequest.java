/*
 * Names a target user by two separate long ids, target_uid and target_union_uid; either one left
 * unset is sent as 0.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class ConvMatchPlusRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("target_union_uid")
    private long targetUnionUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setTargetUnionUid(long targetUnionUid) {
        this.targetUnionUid = targetUnionUid;
    }
}
