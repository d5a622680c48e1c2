// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

public interface BillingClientStateListener {
    /** Setup finished. */
    void b(BillingResult billingResult);

    void onBillingServiceDisconnected();
}
