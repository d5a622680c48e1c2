/*
 * Gson-mapped reply that reads the JSON key "time" into the long endAt. It is read-only and 0 when
 * the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ClientValueResp extends BaseResponse {
    @SerializedName("time")
    long endAt;

    public ClientValueResp() {
    }

    public long getEndAt() {
        return endAt;
    }
}
