// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// the members the app calls, under Play Billing's own names. Its catalogue is the backend's products at the
// backend's USD prices (POST /stub/play/products); it answers unpaid: no purchase exists unless a test's own
// call adds one (BillingClient.testAddPurchase, testSetFlowPurchase; testAddProduct adds a product of its own).
package com.android.billingclient.api;

import java.util.ArrayList;
import java.util.List;

public class Purchase {
    private final String orderId;
    private final String originalJson;
    private final List<String> products;
    private final int purchaseState;
    private final String purchaseToken;
    private final String signature;
    final String type;
    boolean acknowledged;

    /** A purchase only a test makes (see {@link BillingClient#testAddPurchase}). */
    public Purchase(String orderId, String productId, String type, String purchaseToken, String originalJson,
                    String signature) {
        this.orderId = orderId;
        this.products = new ArrayList<>();
        this.products.add(productId);
        this.type = type;
        this.purchaseState = PurchaseState.PURCHASED;
        this.purchaseToken = purchaseToken;
        this.originalJson = originalJson;
        this.signature = signature;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getOriginalJson() {
        return originalJson;
    }

    public List<String> getProducts() {
        return products;
    }

    /** One of {@link PurchaseState}. */
    public int getPurchaseState() {
        return purchaseState;
    }

    public String getPurchaseToken() {
        return purchaseToken;
    }

    public String getSignature() {
        return signature;
    }

    public boolean isAcknowledged() {
        return acknowledged;
    }

    @Override
    public String toString() {
        return "Purchase{" + orderId + ", " + products + ", " + purchaseToken + "}";
    }

    public static final class PurchaseState {
        public static final int UNSPECIFIED_STATE = 0;
        public static final int PURCHASED = 1;
        public static final int PENDING = 2;

        private PurchaseState() {
        }
    }
}
