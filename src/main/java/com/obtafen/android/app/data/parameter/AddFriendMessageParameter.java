/*
 * Add-friend message parameter parsed by Gson: the sending user's id, 0 when absent, and whether
 * the friending is mutual.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class AddFriendMessageParameter {

    @SerializedName("send_uid")
    private long sendUid;

    @SerializedName("mutual")
    private boolean mutual;

    public long getSendUid() {
        return sendUid;
    }

    public boolean isMutual() {
        return mutual;
    }
}
