/*
 * Sends a conversation id under conv_id; it stays null if setConvId is never called.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

public class MuteConversationRequest extends BaseRequest {

    @SerializedName("conv_id")
    private String convId;

    public void setConvId(String convId) {
        this.convId = convId;
    }
}
