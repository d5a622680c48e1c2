package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import java.util.List;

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
