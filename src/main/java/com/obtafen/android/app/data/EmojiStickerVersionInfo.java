package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class EmojiStickerVersionInfo {

    @SerializedName("json_url")
    private String jsonUrl;

    @SerializedName("version")
    private int version;

    public String getJsonUrl() {
        return jsonUrl;
    }

    public int getVersion() {
        return version;
    }
}
