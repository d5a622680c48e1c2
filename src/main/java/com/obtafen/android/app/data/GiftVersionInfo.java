package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * Version of the gift catalogue and where its JSON file is downloaded from (account info "gift_version").
 */
public class GiftVersionInfo {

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
