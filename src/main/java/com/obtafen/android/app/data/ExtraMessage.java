/*
 * Gson model of a message with content, type, id, creation time and extras text. It has setters
 * only: code fills it and Gson writes each field under its snake_case key.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class ExtraMessage {

    @SerializedName("content")
    private String content;

    @SerializedName("type")
    private int type;

    @SerializedName("message_id")
    private String messageId;

    @SerializedName("create_at")
    private long createAt;

    /**
     * A plain string, so any nested JSON must already be serialized to text.
     */
    @SerializedName("extras")
    private String extras;

    public void setContent(String content) {
        this.content = content;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setMessageId(String messageId) {
        this.messageId = messageId;
    }

    public void setCreateAt(long createAt) {
        this.createAt = createAt;
    }

    public void setExtras(String extras) {
        this.extras = extras;
    }
}
