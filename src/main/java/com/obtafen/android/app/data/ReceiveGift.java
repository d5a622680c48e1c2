package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class ReceiveGift {

    @SerializedName("gift_id")
    private int giftId;

    @SerializedName("number")
    private int number;

    public int getGiftId() {
        return giftId;
    }

    public int getNumber() {
        return number;
    }
}
