/*
 * Holds a free-times count and an array of banner keys, filled by Gson from free_times and
 * banner_keys and stored by the DAO as VCP_REGION_OPTION text.
 */
package com.obtafen.android.app.mvp.vcpstore.bean;

import com.google.gson.annotations.SerializedName;

public class VCPRegionOption {
    @SerializedName("free_times")
    private int freeTimes;
    @SerializedName("banner_keys")
    private String[] bannerKeys;

    public String[] getBannerKeys() {
        // Returns the held array itself, which may be null; changes made by callers show up in
        // this object.
        return bannerKeys;
    }

    public int getFreeTimes() {
        return freeTimes;
    }

    public void setBannerKeys(String[] bannerKeys) {
        this.bannerKeys = bannerKeys;
    }

    public void setFreeTimes(int freeTimes) {
        this.freeTimes = freeTimes;
    }
}
