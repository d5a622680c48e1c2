/*
 * Carries one "uid" value as a long; it stays 0 if the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class PcGirlOnlineNotificationResponse {

    @SerializedName(value = "uid")
    private long uid;

    public long getUid() {
        return uid;
    }
}
