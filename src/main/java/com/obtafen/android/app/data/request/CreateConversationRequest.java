/*
 * A plain bean in which every field has a getter and a setter, so callers can read back what they
 * set before the request is sent. Gson writes targetId under the key target_uid.
 */
package com.obtafen.android.app.data.request;

import com.google.gson.annotations.SerializedName;

/**
 * Opens a conversation with another user, optionally from a match (matched_id) and with a first
 * text.
 */
public class CreateConversationRequest extends BaseRequest {

    @SerializedName("target_uid")
    private long targetId;

    @SerializedName("text")
    private String text;

    /**
     * The scene is an int here, while DirectCallRequest sends its scene as a String.
     */
    @SerializedName("scene")
    private int scene;

    /**
     * If setMatchedId is never called, matched_id is sent as 0.
     */
    @SerializedName("matched_id")
    private long matchedId;

    public long getTargetId() {
        return targetId;
    }

    public void setTargetId(long targetId) {
        this.targetId = targetId;
    }

    public String getText() {
        return text;
    }

    public void setText(String text) {
        this.text = text;
    }

    public int getScene() {
        return scene;
    }

    public void setScene(int scene) {
        this.scene = scene;
    }

    public long getMatchedId() {
        return matchedId;
    }

    public void setMatchedId(long matchedId) {
        this.matchedId = matchedId;
    }

}
