package com.obtafen.android.app.data;

import com.obtafen.android.app.mvp.sendGift.data.Gift;

/**
 * A cell of the gift wall: a gift and how many of it the user has received.
 */
public class GiftWallGroupItem {

    private final Gift gift;
    private final int number;

    public GiftWallGroupItem(Gift gift, int number) {
        this.gift = gift;
        this.number = number;
    }

    public Gift getGift() {
        return gift;
    }

    public int getNumber() {
        return number;
    }
}
