/*
 * Holds free-trial settings that Gson fills from the snake_case JSON keys named in SerializedName;
 * the DAO stores the whole object in the VCP_FREE_TRIAL column through its converter.
 */
package com.obtafen.android.app.mvp.vcpstore.bean;

import android.text.TextUtils;

import com.google.gson.annotations.SerializedName;

public class VCPFreeTrial {
    @SerializedName("times_limit")
    private int timesLimit;
    @SerializedName("user_times")
    private int userTimes;
    @SerializedName("show_interval_days")
    private int showIntervalDays;
    @SerializedName("region_free_times")
    private int regionFreeTimes;
    @SerializedName("store_duration_minute")
    private int storeDurationMinute;
    @SerializedName("product_id")
    private String productId;
    /**
     * This field has no annotation, so Gson reads it from the key "price".
     */
    private String price;

    public String getPrice() {
        // Null or empty prices come back as "--", so callers showing the price always get text;
        // after setPrice(""), this returns "--".
        return TextUtils.isEmpty(price) ? "--" : price;
    }

    public String getProductId() {
        // Unlike getPrice, this has no fallback, so it may return null.
        return productId;
    }

    public int getRegionFreeTimes() {
        return regionFreeTimes;
    }

    public int getShowIntervalDays() {
        return showIntervalDays;
    }

    public int getStoreDurationMinute() {
        return storeDurationMinute;
    }

    public int getTimesLimit() {
        return timesLimit;
    }

    public int getUserTimes() {
        return userTimes;
    }

    public void setPrice(String price) {
        this.price = price;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public void setRegionFreeTimes(int regionFreeTimes) {
        this.regionFreeTimes = regionFreeTimes;
    }

    public void setShowIntervalDays(int showIntervalDays) {
        this.showIntervalDays = showIntervalDays;
    }

    public void setStoreDurationMinute(int storeDurationMinute) {
        this.storeDurationMinute = storeDurationMinute;
    }

    public void setTimesLimit(int timesLimit) {
        this.timesLimit = timesLimit;
    }

    public void setUserTimes(int userTimes) {
        this.userTimes = userTimes;
    }
}
