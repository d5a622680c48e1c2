/*
 * Builds a request body holding a target user id and a one-based source code.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class AddTPMomentoFriendRequest extends BaseRequest {

    @SerializedName("source")
    String source;

    @SerializedName("target_uid")
    long targetUid;

    public void setSourceType(SourceType type) {
        // TALENT (ordinal 0) stores "1" and USER (ordinal 1) stores "2", so reordering the enum
        // constants changes the stored code.
        this.source = String.valueOf(type.ordinal() + 1);
    }

    public void setTargetUid(long targetUid) {
        this.targetUid = targetUid;
    }

    public enum SourceType {
        TALENT, USER
    }
}
