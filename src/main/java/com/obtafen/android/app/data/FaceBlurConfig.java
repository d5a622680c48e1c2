/*
 * Read-only Gson settings for face blurring: a blur time as an int, plus a sticker key and image
 * address. Each getter returns 0 or null when its key is missing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class FaceBlurConfig {

    @SerializedName("blur_time")
    private int blurTime;

    @SerializedName("sticker_key")
    private String stickerKey;

    @SerializedName("sticker_img")
    private String stickerImg;

    public int getBlurTime() {
        return blurTime;
    }

    public String getStickerKey() {
        return stickerKey;
    }

    public String getStickerImg() {
        return stickerImg;
    }
}
