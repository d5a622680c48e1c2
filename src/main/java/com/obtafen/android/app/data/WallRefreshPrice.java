/*
 * Holds a wall refresh price as original, fee and discount integers read from same-named JSON
 * keys. It has the same shape as TextMatchPrice but is a separate type, so the two cannot be used
 * in place of each other.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class WallRefreshPrice {
    @SerializedName("original")
    private int original;
    @SerializedName("fee")
    private int fee;
    @SerializedName("discount")
    private int discount;

    public int getDiscount() {
        return discount;
    }

    public int getFee() {
        return fee;
    }

    public int getOriginal() {
        return original;
    }

    public void setDiscount(int discount) {
        this.discount = discount;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setOriginal(int original) {
        this.original = original;
    }
}
