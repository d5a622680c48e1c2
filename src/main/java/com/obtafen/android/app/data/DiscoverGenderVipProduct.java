/*
 * Extends StoreGemProduct with a VIP price, which Gson reads from or writes to the JSON key
 * "price_vip".
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.StoreGemProduct;

public class DiscoverGenderVipProduct extends StoreGemProduct {

    @SerializedName("price_vip")
    private int priceVip;

    public void setPriceVip(int priceVip) {
        this.priceVip = priceVip;
    }
}
