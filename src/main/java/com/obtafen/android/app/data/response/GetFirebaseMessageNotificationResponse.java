/*
 * Carries the fields of a message notification payload as plain strings: title, content, image,
 * sound and type. Nothing is parsed or checked, so any key missing from the payload reads back as
 * null.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetFirebaseMessageNotificationResponse {
    @SerializedName("title")
    private String title;
    @SerializedName("content")
    private String content;
    @SerializedName("image")
    private String image;
    @SerializedName("sound")
    private String sound;
    @SerializedName("type")
    private String type;


    public String getContent() {
        return content;
    }

    public String getImage() {
        return image;
    }

    public String getSound() {
        return sound;
    }

    public String getTitle() {
        return title;
    }

    public String getType() {
        return type;
    }
}
