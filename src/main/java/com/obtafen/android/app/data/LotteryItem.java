package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class LotteryItem {

    @SerializedName("large_icon_res_id")
    private int largeIconResId;

    @SerializedName("icon")
    private String icon;

    @SerializedName("text")
    private String text;

    @SerializedName("relation_type")
    private RelationType relationType;

    @SerializedName("icon_res_id")
    private int iconResId;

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
        GIFT_DISCOUNT
    }
}
