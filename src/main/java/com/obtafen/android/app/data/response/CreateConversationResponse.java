/*
 * Gson-mapped reply to creating a conversation: the nested ConversationResponse under
 * "conversation", plus money and gem type. The nested part is null when its key is absent and
 * otherwise converts to a model through its getConversation().
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class CreateConversationResponse extends BaseResponse {

    @SerializedName("conversation")
    private ConversationResponse mConversationResponse;

    @SerializedName("money")
    private int money;

    @SerializedName("gem_type")
    private String gemType;

    public CreateConversationResponse() {
    }

    public ConversationResponse getConversationResponse() {
        return mConversationResponse;
    }

    public String getGemType() {
        return gemType;
    }

    public int getMoney() {
        return money;
    }
}
