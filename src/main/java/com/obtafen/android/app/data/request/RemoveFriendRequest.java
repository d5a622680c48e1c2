/*
 * A BaseRequest that adds the target's id, sent in JSON as target_union_uid.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class RemoveFriendRequest extends BaseRequest{

    /**
     * Stays 0 until it is set.
     */
    @SerializedName("target_union_uid")
    private long targetUnionUid;

    public long getTargetUnionUid() {
        return targetUnionUid;
    }

    public void setTargetUnionUid(long targetUnionUid) {
        this.targetUnionUid = targetUnionUid;
    }
}
