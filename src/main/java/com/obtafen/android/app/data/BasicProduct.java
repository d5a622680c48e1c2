/*
 * A ProductInfo whose product id and dollar price are fixed at construction. The product details
 * are passed to the superclass setter, and both getters override ProductInfo's to return the
 * stored values.
 */
package com.obtafen.android.app.data;

import com.obtafen.android.app.modules.billing.data.ProductDetailsWrapper;
import com.obtafen.android.app.modules.billing.data.ProductInfo;

public class BasicProduct extends ProductInfo {

    private final String dollarPrice;
    private final String productId;

    public BasicProduct(String productId, String dollarPrice, ProductDetailsWrapper productDetails) {
        this.dollarPrice = dollarPrice;
        this.productId = productId;
        setProductDetails(productDetails);
    }

    @Override
    public String getDollarPrice() {
        return dollarPrice;
    }

    @Override
    public String getProductId() {
        return productId;
    }
}
