/*
 * The daily coins offer as Gson reads it from JSON: the product list, an empty_products flag and a
 * recommend switch.
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import java.util.List;

public class DailyCoinsInfo {

    @SerializedName("empty_products")
    private boolean emptyProducts;

    /**
     * Null, not an empty list, when product_list is missing from the JSON; the emptyProducts flag
     * is read separately.
     */
    @SerializedName("product_list")
    private List<DailyCoinsProduct> productList;

    @SerializedName("recommend_switch")
    private boolean recommendSwitch;

    public boolean isEmptyProducts() {
        return emptyProducts;
    }

    public List<DailyCoinsProduct> getProductList() {
        return productList;
    }

    public boolean isRecommendSwitch() {
        return recommendSwitch;
    }
}
