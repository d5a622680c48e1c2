/*
 * Gson model of one region that can be chosen for matching, with its key, fee, nation data and
 * discount flag. Only the flag resource and the local region name have setters, so only these two
 * can be filled or replaced after parsing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class MatchOptionalRegion {

    /**
     * Holds an Android resource id. It reads 0 when neither the JSON nor setRegionFlagRes has set
     * it, and Android never assigns 0 to a resource.
     */
    @SerializedName("region_flag_res")
    private int regionFlagRes;

    @SerializedName("key")
    private String key;

    @SerializedName("local_region_name")
    private String localRegionName;

    @SerializedName("fee")
    private int fee;

    @SerializedName("original")
    private String original;

    @SerializedName("current_nation")
    private boolean currentNation;

    @SerializedName("nation")
    private String nation;

    public int getRegionFlagRes() {
        return regionFlagRes;
    }

    public void setRegionFlagRes(int regionFlagRes) {
        this.regionFlagRes = regionFlagRes;
    }

    public String getKey() {
        return key;
    }

    public String getLocalRegionName() {
        return localRegionName;
    }

    public void setLocalRegionName(String localRegionName) {
        this.localRegionName = localRegionName;
    }

    public int getFee() {
        return fee;
    }

    public String getOriginal() {
        return original;
    }

    public boolean isCurrentNation() {
        return currentNation;
    }

    public String getNation() {
        return nation;
    }

    /**
     * Placed after the getters, but Gson parses it like the other fields because it matches fields
     * by annotation, not by position.
     */
    @SerializedName("invalid_discount")
    private boolean invalidDiscount;

    public boolean invalidDiscount() {
        return invalidDiscount;
    }
}
