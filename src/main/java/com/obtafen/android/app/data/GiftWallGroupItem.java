package com.obtafen.android.app.data;

import com.obtafen.android.app.mvp.sendGift.data.Gift;

public class GiftWallGroupItem {

    public Gift getGift() {
        return gift;
    }

    public Integer getNumber() {
        return number;
    }

    private Gift gift;

    private Integer number;

    public GiftWallGroupItem(Gift gift, Integer number) {
        this.gift = gift;
        this.number = number;
    }
}
