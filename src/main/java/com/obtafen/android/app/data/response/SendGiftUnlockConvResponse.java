/*
 * Parses the reply to unlocking a conversation with a gift: the conversation object, the money and
 * gem type, and the id read from used_bp_ticket_id.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class SendGiftUnlockConvResponse extends BaseResponse {

    @SerializedName(value = "conversation")
    private ConversationResponse mConversationResponse;

    @SerializedName(value = "money")
    private int money;

    @SerializedName(value = "gem_type")
    private String gemType;

    /**
     * Package-private, unlike the other fields, and 0 when the key is absent.
     */
    @SerializedName(value = "used_bp_ticket_id")
    int usedCouponId;


    public ConversationResponse getConversationResponse() {
        return mConversationResponse;
    }

    public String getGemType() {
        return gemType;
    }

    public int getMoney() {
        return money;
    }

    public int getUsedCouponId() {
        return usedCouponId;
    }
}
