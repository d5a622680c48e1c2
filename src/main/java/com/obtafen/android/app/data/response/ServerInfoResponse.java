/*
 * Carries the server_time value as a long, left at 0 if the key is missing.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ServerInfoResponse extends BaseResponse {

    @SerializedName("server_time")
    long serverTime;

    public long getServerTime() {
        return serverTime;
    }
}
