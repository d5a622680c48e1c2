/*
 * Sends a text message into a conversation by id, with an optional ExtraMessage written as a
 * nested object under extras.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.ExtraMessage;

public class SendConversationMessageRequest extends BaseRequest {
    @SerializedName("conv_id")
    private String convId;
    @SerializedName("message")
    private String messagae;
    @SerializedName("extras")
    private ExtraMessage mExtraMessage;

    public void setConvId(String convId) {
        this.convId = convId;
    }

    public void setMessagae(String messagae) {
        this.messagae = messagae;
    }

    public void setExtraMessage(ExtraMessage mExtraMessage) {
        this.mExtraMessage = mExtraMessage;
    }
}
