/*
 * Base for a sellable product. Subclasses give the product id and dollar price. This class holds
 * the store's ProductDetails and derives the store price, currency code and discount price from
 * them through ProductDetailsWrapper. isValidate reports whether details are attached. The only
 * public setter takes a wrapper: it ignores a null wrapper and rejects details for a different
 * product id.
 */
package com.obtafen.android.app.modules.billing.data;

import com.android.billingclient.api.ProductDetails;
import com.google.gson.annotations.SerializedName;

public abstract class ProductInfo {
    /**
     * Gson maps the JSON field item_category to this field.
     */
    @SerializedName("item_category")
    private String itemCategory;
    private ProductDetails mProductDetails;

    public abstract String getDollarPrice();
    public abstract String getProductId();

    public String getItemCategory() {
        return itemCategory;
    }

    public String getPriceCurrencyCode() {
        return ProductDetailsWrapper.getWrapperPriceCurrencyCode(mProductDetails);
    }

    public ProductDetails getProductDetails() {
        return mProductDetails;
    }

    /**
     * Empty by default; subclasses may override it.
     */
    public String getProductType() {
        return "";
    }

    public String getStorePrice() {
        return ProductDetailsWrapper.getWrapperPrice(mProductDetails);
    }

    public String getSubscriptionDiscountPrice() {
        return ProductDetailsWrapper.getSubscriptionDiscountPrice(mProductDetails);
    }

    public boolean isValidate() {
        return mProductDetails != null;
    }

    private void setProductDetails(ProductDetails productDetails) {
        // Null details clear the field. Mismatched ids throw, e.g. details for "b" given to a
        // product whose id is "a".
        if (productDetails != null
                && !productDetails.getProductId().equals(getProductId())) {
            throw new IllegalArgumentException(
                    "setProductDetails error + getProductId:= " + getProductId() +
                            "; Details = " + productDetails);
        }
        this.mProductDetails = productDetails;
    }

    public void setItemCategory(String itemCategory) {
        this.itemCategory = itemCategory;
    }

    @Override
    public String toString() {
        return "ProductInfo{" +
                "itemCategory='" + itemCategory + '\'' +
                "getStorePrice='" + getStorePrice() + '\'' +
                "getSubscriptionDiscountPrice='" + getSubscriptionDiscountPrice() + '\'' +
                ", mProductDetails=" + mProductDetails +
                '}';
    }

    public void setProductDetails(ProductDetailsWrapper wrapProductDetails) {
        if (wrapProductDetails == null)
            return;
        setProductDetails(wrapProductDetails.getProductDetails());
    }
}
