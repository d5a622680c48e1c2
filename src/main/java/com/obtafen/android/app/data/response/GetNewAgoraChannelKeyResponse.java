/*
 * Reads a single "media_key" string from the reply and exposes it as the new channel key, which is
 * null if the key is absent.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class GetNewAgoraChannelKeyResponse {

    @SerializedName("media_key")
    private String newChannelKey;

    public String getNewChannelKey() {
        return newChannelKey;
    }
}
