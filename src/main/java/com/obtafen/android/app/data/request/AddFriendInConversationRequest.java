/*
 * Request body with the inherited token, the target user's uid and a source string, filled through
 * setters.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AddFriendInConversationRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetUid;

    @SerializedName("source")
    private String source;

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public void setSource(String source) {
        this.source = source;
    }
}
