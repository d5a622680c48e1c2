/*
 * Gson-mapped reply with two read-only booleans, send and pass, each false when its key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CheckSensitiveTextResponse extends BaseResponse {
    @SerializedName("send")
    private boolean send;

    @SerializedName("pass")
    private boolean pass;

    public CheckSensitiveTextResponse() {
    }

    public boolean isPass() {
        return pass;
    }

    public boolean isSend() {
        return send;
    }
}
