/*
 * Pairs a country key and nation parsed from JSON with a display name and flag resource that are
 * set locally afterwards.
 */
package com.obtafen.android.app.data;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.util.DeviceUtil;

public class TextMatchCountryOption {
    @SerializedName("key")
    private String key;
    @SerializedName("nation")
    private String nation;

    /**
     * These fields have no annotation, so Gson matches them by field name. They stay null and 0
     * unless the JSON uses those names or the setters are called.
     */
    private String regionName;
    private int regionFlagRes;

    public String getKey() {
        return key;
    }

    public String getLocalRegionName() {
        // Prefers the locally set name; when that is null or empty, it falls back to
        // DeviceUtil.getCountryName on the key.
        return TextUtils.isEmpty(getRegionName()) ? DeviceUtil.getCountryName(getKey()) : regionName;
    }

    public String getNation() {
        return nation;
    }

    public int getRegionFlagRes() {
        return regionFlagRes;
    }

    public String getRegionName() {
        return regionName;
    }

    public void setRegionFlagRes(int regionFlagRes) {
        this.regionFlagRes = regionFlagRes;
    }

    public void setRegionName(String regionName) {
        this.regionName = regionName;
    }
}
