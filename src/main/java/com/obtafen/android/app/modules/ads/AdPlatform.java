/*
 * Gson-mapped list of ad platform names; each constant reads and writes its own name as the JSON
 * string.
 */
package com.obtafen.android.app.modules.ads;

import com.google.gson.annotations.SerializedName;

/**
 * 广告平台
 */
public enum AdPlatform {
    @SerializedName("vungle") vungle,

    @SerializedName("ironSource") ironSource,

    @SerializedName("applovin") applovin,
    @SerializedName("admob") admob,

    @SerializedName("topon") topon,
    @SerializedName("empty") empty
}
