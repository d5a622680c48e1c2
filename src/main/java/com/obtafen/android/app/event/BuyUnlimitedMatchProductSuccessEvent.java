/*
 * Holds a product id string set in the constructor and returned unchanged by getProductId.
 */
package com.obtafen.android.app.event;

public class BuyUnlimitedMatchProductSuccessEvent {
    private String productId;

    public BuyUnlimitedMatchProductSuccessEvent(String productId) {
        this.productId = productId;
    }

    public String getProductId() {
        return productId;
    }
}
