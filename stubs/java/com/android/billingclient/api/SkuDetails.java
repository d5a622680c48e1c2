// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

public class SkuDetails {
    private final String sku;
    private final String price;

    public SkuDetails(String sku, String price) {
        this.sku = sku;
        this.price = price;
    }

    /** Price. */
    public String c() {
        return price;
    }

    /** Sku. */
    public String e() {
        return sku;
    }
}
