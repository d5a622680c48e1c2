/*
 * The body of a chat message: the content and the sender id, both strings, which Gson maps to the
 * content and sender_id keys.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class ChatContent {

    @SerializedName("content")
    private String content;

    @SerializedName("sender_id")
    private String senderId;

    public void setContent(String content) {
        this.content = content;
    }

    public void setSenderId(String senderId) {
        this.senderId = senderId;
    }
}
