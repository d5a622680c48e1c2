/*
 * Describes one VIP item parsed by Gson: a key, an image, title, body, head title and a start and
 * end color value, all read-only through getters.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class VIPDescription {

    @SerializedName("key")
    private String key;

    /**
     * image is an int, not a URL string, so the JSON must carry a number here; Gson throws on a
     * non-numeric string.
     */
    @SerializedName("image")
    private int image;

    @SerializedName("title")
    private String title;

    @SerializedName("body")
    private String body;

    @SerializedName("head_title")
    private String headTitle;

    /**
     * Both colors stay strings; nothing here turns them into color values, so the caller must
     * parse them.
     */
    @SerializedName("start_color_value")
    private String startColorValue;

    @SerializedName("end_color_value")
    private String endColorValue;

    public String getKey() {
        return key;
    }

    public int getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getBody() {
        return body;
    }

    public String getHeadTitle() {
        return headTitle;
    }

    public String getStartColorValue() {
        return startColorValue;
    }

    public String getEndColorValue() {
        return endColorValue;
    }
}
