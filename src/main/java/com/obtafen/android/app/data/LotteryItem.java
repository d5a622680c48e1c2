package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class LotteryItem {

    /** -1: no bundled picture, the icon is loaded from its address (as every served prize is). */
    @SerializedName("large_icon_res_id")
    private int largeIconResId = -1;

    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    @SerializedName("relation_type")
    private RelationType relationType;

    @SerializedName("icon_res_id")
    private int iconResId = -1;

    @SerializedName("small_icon")
    private String smallIcon;

    public int getLargeIconResId() {
        return largeIconResId;
    }

    public String getIcon() {
        return icon;
    }

    public String getText() {
        return text;
    }

    public RelationType getRelationType() {
        return relationType;
    }

    public int getIconResId() {
        return iconResId;
    }

    public String getSmallIcon() {
        return smallIcon;
    }

    public enum RelationType {
        @SerializedName("prime")
        PRIME,
        @SerializedName("coupon")
        COUPON,
        @SerializedName("gift_discount")
        GIFT_DISCOUNT,
        /** Match score, added to the user's score. */
        @SerializedName("score")
        SCORE,
        /** Gems, added to the user's balance. */
        @SerializedName("coin")
        COIN
    }
}
