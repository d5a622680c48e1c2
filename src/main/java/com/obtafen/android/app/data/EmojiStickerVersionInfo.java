package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the sticker packages and where their JSON file is downloaded from (account info
 * "emoji_version" and "emoji_room_version").
 */
public class EmojiStickerVersionInfo {

    @SerializedName("version")
    private long version;

    @SerializedName("json_url")
    private String jsonUrl;

    public long getVersion() {
        return version;
    }

    public String getJsonUrl() {
        return jsonUrl;
    }
}
