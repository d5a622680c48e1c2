package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

import java.util.List;

/**
 * A tab of the gift wall: its title and the ids of the gifts it shows (account config "gift_groups").
 */
public class GiftWallGroup {

    @SerializedName("title")
    private String title;

    @SerializedName("gift_ids")
    private List<Integer> giftIds;

    public String getTitle() {
        return title;
    }

    public List<Integer> getGiftIds() {
        return giftIds;
    }
}
