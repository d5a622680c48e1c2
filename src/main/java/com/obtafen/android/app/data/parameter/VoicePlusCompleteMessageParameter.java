/*
 * Read-only mapping of a conversation id and a sender id, taken from the JSON keys conv_id and
 * user_id.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class VoicePlusCompleteMessageParameter {
    @SerializedName("conv_id")
    private String convId;

    @SerializedName("user_id")
    private long sendUserId;

    public String getConvId() {
        return convId;
    }

    public long getSendUserId() {
        return sendUserId;
    }
}
