/*
 * Holds a conversation and an is_new_conv flag; it neither extends BaseResponse nor uses
 * @SerializedName, so any reflective JSON mapping keys on the field names themselves.
 */
package com.obtafen.android.app.data.response;

public class VideoChatPreResponse {
    private ConversationResponse conversation;
    private boolean is_new_conv;

    public ConversationResponse getConversation() {
        return conversation;
    }

    public boolean isIs_new_conv() {
        return is_new_conv;
    }

    public void setConversation(ConversationResponse conversation) {
        this.conversation = conversation;
    }

    public void setIs_new_conv(boolean is_new_conv) {
        this.is_new_conv = is_new_conv;
    }
}
