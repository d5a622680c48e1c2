// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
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

    /** newBuilder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String accountId;
        private String profileId;
        private final List<ProductDetailsParams> products = new ArrayList<>();

        /** setObfuscatedAccountId. */
        public Builder b(String accountId) {
            this.accountId = accountId;
            return this;
        }

        /** setObfuscatedProfileId. */
        public Builder c(String profileId) {
            this.profileId = profileId;
            return this;
        }

        /** setProductDetailsParamsList. */
        public Builder d(List<ProductDetailsParams> products) {
            this.products.clear();
            this.products.addAll(products);
            return this;
        }

        /** build. */
        public BillingFlowParams a() {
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

        /** newBuilder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private ProductDetails details;
            private String offerToken;

            /** setOfferToken. */
            public Builder b(String offerToken) {
                this.offerToken = offerToken;
                return this;
            }

            /** setProductDetails. */
            public Builder c(ProductDetails details) {
                this.details = details;
                return this;
            }

            /** build. */
            public ProductDetailsParams a() {
                return new ProductDetailsParams(details, offerToken);
            }
        }
    }
}
