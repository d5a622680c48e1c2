/*
 * Holds a gift id and a usable flag read from JSON; a missing "usable" key reads as false.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class SuperConvGift {

    @SerializedName("gift_id")
    private int giftId;

    @SerializedName("usable")
    private boolean usable;

    public int getGiftId() {
        return giftId;
    }

    public boolean isUsable() {
        return usable;
    }
}
