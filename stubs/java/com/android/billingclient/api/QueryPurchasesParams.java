// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

public final class QueryPurchasesParams {
    final String productType;

    private QueryPurchasesParams(String productType) {
        this.productType = productType;
    }

    /** newBuilder. */
    public static Builder a() {
        return new Builder();
    }

    public static final class Builder {
        private String productType;

        /** setProductType ("inapp" or "subs"). */
        public Builder b(String productType) {
            this.productType = productType;
            return this;
        }

        /** build. */
        public QueryPurchasesParams a() {
            return new QueryPurchasesParams(productType);
        }
    }
}
