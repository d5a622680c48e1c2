// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    public static final int PURCHASED = 1;
    public static final int PENDING = 2;

    private final String orderId;
    private final String originalJson;
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final String signature;
    final String type;
    boolean acknowledged;
    boolean consumed;

    /** A purchase only a test makes (see {@link BillingClient#testAddPurchase}). */
    public Purchase(String orderId, String productId, String type, String purchaseToken, String originalJson,
                    String signature) {
        this.orderId = orderId;
        this.products = new ArrayList<>();
        this.products.add(productId);
        this.type = type;
        this.purchaseState = PURCHASED;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    /** Order id. */
    public String a() {
        return orderId;
    }

    /** Original JSON. */
    public String b() {
        return originalJson;
    }

    /** Product ids. */
    public List<String> c() {
        return products;
    }

    /** Purchase state. */
    public int d() {
        return purchaseState;
    }

    /** Purchase token. */
    public String e() {
        return purchaseToken;
    }

    /** Signature. */
    public String f() {
        return signature;
    }

    /** Acknowledged. */
    public boolean g() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + orderId + ", " + products + ", " + purchaseToken + "}";
    }
}
