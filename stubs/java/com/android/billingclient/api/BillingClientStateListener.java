// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// the members the app calls, under Play Billing's own names. It answers unpaid: no product and no purchase
// exists unless a test's own call adds one (BillingClient.testAddProduct, testAddPurchase, testSetFlowPurchase).
package com.android.billingclient.api;

public interface BillingClientStateListener {
    void onBillingSetupFinished(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
