// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public final class QueryProductDetailsParams {
    final List<Product> products;

    private QueryProductDetailsParams(List<Product> products) {
        this.products = products;
    }

    /** newBuilder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private final List<Product> products = new ArrayList<>();

        /** setProductList. */
        public Builder b(List<Product> products) {
            this.products.clear();
            this.products.addAll(products);
            return this;
        }

        /** build. */
        public QueryProductDetailsParams a() {
            return new QueryProductDetailsParams(new ArrayList<>(products));
        }
    }

    public static final class Product {
        final String productId;
        final String productType;

        private Product(String productId, String productType) {
            this.productId = productId;
            this.productType = productType;
        }

        /** newBuilder. */
        public static Builder a() {
            return new Builder();
        }

        public static final class Builder {
            private String productId;
            private String productType;

            /** setProductId. */
            public Builder b(String productId) {
                this.productId = productId;
                return this;
            }

            /** setProductType. */
            public Builder c(String productType) {
                this.productType = productType;
                return this;
            }

            /** build. */
            public Product a() {
                return new Product(productId, productType);
            }
        }
    }
}
