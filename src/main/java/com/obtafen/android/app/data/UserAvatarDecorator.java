/*
 * Holds one frame_url string read by Gson and exposed read-only, with no setter.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class  UserAvatarDecorator {
    @SerializedName("frame_url")
    String frameUrl;

    public String getFrameUrl() {
        return frameUrl;
    }
}
