// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// the members the app calls, under Play Billing's own names. Its catalogue is the backend's products at the
// backend's USD prices (POST /stub/play/products); it answers unpaid: no purchase exists unless a test's own
// call adds one (BillingClient.testAddPurchase, testSetFlowPurchase; testAddProduct adds a product of its own).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class BillingFlowParams {
    final String accountId;
    final String profileId;
    final List<ProductDetailsParams> products;

    private BillingFlowParams(String accountId, String profileId, List<ProductDetailsParams> products) {
        this.accountId = accountId;
        this.profileId = profileId;
        this.products = products;
    }

    public static Builder newBuilder() {
        return new Builder();
    }

    public static final class Builder {
        private String accountId;
        private String profileId;
        private final List<ProductDetailsParams> products = new ArrayList<>();

        public Builder setObfuscatedAccountId(String accountId) {
            this.accountId = accountId;
            return this;
        }

        public Builder setObfuscatedProfileId(String profileId) {
            this.profileId = profileId;
            return this;
        }

        public Builder setProductDetailsParamsList(List<ProductDetailsParams> products) {
            this.products.clear();
            this.products.addAll(products);
            return this;
        }

        public BillingFlowParams build() {
            return new BillingFlowParams(accountId, profileId, new ArrayList<>(products));
        }
    }

    public static final class ProductDetailsParams {
        final ProductDetails details;
        final String offerToken;

        private ProductDetailsParams(ProductDetails details, String offerToken) {
            this.details = details;
            this.offerToken = offerToken;
        }

        public static Builder newBuilder() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails details;
            private String offerToken;

            public Builder setOfferToken(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            public Builder setProductDetails(ProductDetails details) {
                this.details = details;
                return this;
            }

            public ProductDetailsParams build() {
                return new ProductDetailsParams(details, offerToken);
            }
        }
    }
}
