/*
 * Gift message parameter parsed by Gson: the gift id and an image string, both read-only and null
 * when absent from JSON.
 */
package com.obtafen.android.app.data.parameter;

import com.google.gson.annotations.SerializedName;

public class ConversationGiftMessageParameter {

    @SerializedName("gift_id")
    private String giftId;

    @SerializedName("img")
    private String img;

    public String getGiftId() {
        return giftId;
    }

    public String getImg() {
        return img;
    }
}
