/*
 * A product offer extending ProductInfo. Gson reads the title, subtitle, description, buy-button
 * text, product id and dollar price, while the billing library's SkuDetails is attached afterwards
 * through its setter.
 */
package com.obtafen.android.app.data.product;

import com.android.billingclient.api.SkuDetails;
import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.billing.data.ProductInfo;

public class FreePopProduct extends ProductInfo {

    /**
     * Set by callers through setSkuDetails and read by nothing in this class, since it has no
     * getter here.
     */
    @SerializedName("sku_details")
    private SkuDetails skuDetails;

    @SerializedName("title")
    private String title;

    @SerializedName("subtitle")
    private String subtitle;

    @SerializedName("desc")
    private String desc;

    @SerializedName("button_buy")
    private String button_buy;

    @SerializedName("product_id")
    private String productId;

    public void setSkuDetails(SkuDetails skuDetails) {
        this.skuDetails = skuDetails;
    }

    public String getTitle() {
        return title;
    }

    public String getSubtitle() {
        return subtitle;
    }

    public String getDesc() {
        return desc;
    }

    public String getButton_buy() {
        return button_buy;
    }

    public String getProductId() {
        return productId;
    }

    @SerializedName("dollar_price")
    private String dollarPrice;

    /**
     * Overrides ProductInfo to return this class's own dollarPrice parsed from dollar_price, so
     * code holding a ProductInfo gets the value parsed here.
     */
    @Override
    public String getDollarPrice() {
        return dollarPrice;
    }
}
