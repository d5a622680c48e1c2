/*
 * Holds region VIP state read from JSON: whether it is active, how many days are left, and a gem
 * amount. Missing keys read as false or 0.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class RegionVip {

    @SerializedName("gems")
    private int gems;

    @SerializedName("region_vip")
    private boolean regionVip;

    @SerializedName("last_days")
    private int lastDays;

    public int getGems() {
        return gems;
    }

    public boolean isRegionVip() {
        return regionVip;
    }

    public int getLastDays() {
        return lastDays;
    }
}
