/*
 * Gson maps each picture's full URL, thumbnail, width and height to snake_case keys. Every field
 * has a getter and a setter, so list entries can be built for sending as well as parsed.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

/**
 * One picture of a photo message; the message's parameter is a JSON list of these.
 */
public class MediaMessageParameter {

    @SerializedName("full_url")
    private String fullUrl;

    @SerializedName("thumbnail")
    private String thumbnail;

    /**
     * width and height are 0 when absent from JSON, so a caller deriving a ratio such as 1080/1920
     * must check for zero first.
     */
    @SerializedName("width")
    private int width;

    @SerializedName("height")
    private int height;

    public String getFullUrl() {
        return fullUrl;
    }

    public void setFullUrl(String fullUrl) {
        this.fullUrl = fullUrl;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getWidth() {
        return width;
    }

    public void setWidth(int width) {
        this.width = width;
    }

    public int getHeight() {
        return height;
    }

    public void setHeight(int height) {
        this.height = height;
    }

}
