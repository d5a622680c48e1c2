/*
 * Gson-mapped reply with a money amount, a gem type string and a flag for whether a coupon was
 * used. None of them has a setter.
 */
package com.obtafen.android.app.data.response;

import com.google.gson.annotations.SerializedName;

public class ContinuePrivateCallResponse extends BaseResponse {
    @SerializedName("money")
    private int money;

    @SerializedName("gem_type")
    String gemsType;

    @SerializedName("use_coupon")
    boolean usedCoupon;

    public ContinuePrivateCallResponse() {
    }

    public String getGemsType() {
        return gemsType;
    }

    public int getMoney() {
        return money;
    }

    public boolean isUsedCoupon() {
        return usedCoupon;
    }
}
