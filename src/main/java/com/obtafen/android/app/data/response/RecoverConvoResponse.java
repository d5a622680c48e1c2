/*
 * Response carrying a conversation object and an integer money amount. Both have setters, so code
 * can change the response after parsing; money reads 0 and conversation null when their keys are
 * absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class RecoverConvoResponse extends BaseResponse {

    @SerializedName("conversation")
    private ConversationResponse conversation;

    @SerializedName("money")
    private int money;

    public ConversationResponse getConversation() {
        return conversation;
    }

    public int getMoney() {
        return money;
    }

    public void setConversation(ConversationResponse conversation) {
        this.conversation = conversation;
    }

    public void setMoney(int money) {
        this.money = money;
    }
}
