// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

import java.util.List;

public class ProductDetails {
    private final String productId;
    final String type;
    private final List<SubscriptionOfferDetails> offers;

    /** Details only a test registers (see {@link BillingClient#testAddProduct}). */
    public ProductDetails(String productId, String type, List<SubscriptionOfferDetails> offers) {
        this.productId = productId;
        this.type = type;
        this.offers = offers;
    }

    /** Product id. */
    public String b() {
        return productId;
    }

    /** Subscription offers (null for in-app products). */
    public List<SubscriptionOfferDetails> d() {
        return offers;
    }

    public static final class SubscriptionOfferDetails {
        private final String offerToken;

        public SubscriptionOfferDetails(String offerToken) {
            this.offerToken = offerToken;
        }

        /** Offer token. */
        public String a() {
            return offerToken;
        }
    }

    @Override
    public String toString() {
        return "ProductDetails{" + productId + ", " + type + "}";
    }
}
