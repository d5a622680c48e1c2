/*
 * A text with its key, read from JSON by Gson; either field stays null when its key is absent.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class AppInfoEventMsg {

    @SerializedName("text")
    private String text;

    @SerializedName("key")
    private String key;

    public String getText() {
        return text;
    }

    public String getKey() {
        return key;
    }
}
