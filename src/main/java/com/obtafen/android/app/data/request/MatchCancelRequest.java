/*
 * Sends one request id string under request_id, which stays null unless setRequestId is called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MatchCancelRequest extends BaseRequest {

    @SerializedName("request_id")
    private String requestId;

    public void setRequestId(String requestId) {
        this.requestId = requestId;
    }
}
