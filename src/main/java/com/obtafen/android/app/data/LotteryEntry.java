package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

/**
 * The lucky wheel entry on the backpack screen: its animation and whether a tip marks it.
 */
public class LotteryEntry {

    /** Address of the entry's Lottie animation. */
    @SerializedName("icon")
    private String icon;

    @SerializedName("icon_tips")
    private boolean iconTips;

    public String getIcon() {
        return icon;
    }

    public boolean getIconTips() {
        return iconTips;
    }
}
