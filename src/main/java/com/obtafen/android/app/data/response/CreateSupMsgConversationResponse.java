/*
 * Extends CreateConversationResponse, inheriting its conversation, money and gem type. It adds the
 * integer "super_message" value, 0 when absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreateSupMsgConversationResponse extends CreateConversationResponse {

    @SerializedName("super_message")
    private int superMessage;

    public CreateSupMsgConversationResponse() {
    }

    public int getSuperMessage() {
        return superMessage;
    }
}
