/*
 * Request body holding a single target user id under target_uid, which stays 0 unless setTargetUid
 * is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class FavouriteConversationRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }
}
