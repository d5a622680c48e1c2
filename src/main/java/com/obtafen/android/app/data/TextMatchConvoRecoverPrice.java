/*
 * Read-only price data parsed by Gson from the keys original, price, discount and hi_plus. With no
 * setters, values come only from deserialization and are 0 when a key is missing.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;

public class TextMatchConvoRecoverPrice {
    @SerializedName("original")
    private int original;
    @SerializedName("price")
    private int price;
    @SerializedName("discount")
    private int discount;
    @SerializedName("hi_plus")
    private int hiPlusPrice;

    public int getDiscount() {
        return discount;
    }

    public int getHiPlusPrice() {
        return hiPlusPrice;
    }

    public int getOriginal() {
        return original;
    }

    public int getPrice() {
        return price;
    }
}
