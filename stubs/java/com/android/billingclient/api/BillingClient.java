// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// member names are those the app calls. It answers unpaid: no purchases unless a test adds one.
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once; knows only the products and purchases a test registers through the static
 * test hooks; a purchase flow answers USER_CANCELED unless a test set the purchase it completes with.
 */
public class BillingClient {
    public static final int OK = 0;
    public static final int USER_CANCELED = 1;
    public static final int ITEM_UNAVAILABLE = 4;
    public static final int DEVELOPER_ERROR = 5;
    public static final int ITEM_NOT_OWNED = 8;
    public static final int SERVICE_DISCONNECTED = -1;

    private static final List<ProductDetails> testProducts = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static Purchase testFlowPurchase;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /** newBuilder. */
    public static Builder e(Context context) {
        return new Builder();
    }

    // ---- test hooks: only a test's own call makes a product or purchase exist ----

    public static synchronized void testAddProduct(ProductDetails details) {
        testProducts.add(details);
    }

    /** A purchase the account already owns (answered by queryPurchases). */
    public static synchronized void testAddPurchase(Purchase purchase) {
        testPurchases.add(purchase);
    }

    /** The purchase the next purchase flow completes with (else the flow is cancelled). */
    public static synchronized void testSetFlowPurchase(Purchase purchase) {
        testFlowPurchase = purchase;
    }

    public static synchronized void testReset() {
        testProducts.clear();
        testPurchases.clear();
        testFlowPurchase = null;
    }

    // ---- client ----

    /** acknowledgePurchase. */
    public void a(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = find(params.purchaseToken);
        if (p != null) {
            p.acknowledged = true;
        }
        BillingResult r = p != null ? result(OK, "") : result(ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> l.e(r));
    }

    /** consumeAsync. */
    public void b(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = find(params.purchaseToken);
        synchronized (BillingClient.class) {
            if (p != null) {
                testPurchases.remove(p);
            }
        }
        BillingResult r = p != null ? result(OK, "") : result(ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    /** isReady. */
    public boolean c() {
        return ready;
    }

    /** launchBillingFlow: cancelled, unless a test set the purchase the flow completes with. */
    public BillingResult d(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(SERVICE_DISCONNECTED, "not connected");
        }
        Purchase done;
        synchronized (BillingClient.class) {
            done = testFlowPurchase;
            testFlowPurchase = null;
            if (done != null) {
                testPurchases.add(done);
            }
        }
        if (done == null) {
            main.post(() -> listener.onPurchasesUpdated(result(USER_CANCELED, "cancelled"), null));
        } else {
            List<Purchase> list = new ArrayList<>();
            list.add(done);
            main.post(() -> listener.onPurchasesUpdated(result(OK, ""), list));
        }
        return result(OK, "");
    }

    /** queryProductDetailsAsync: the products a test registered, of those asked for. */
    public void f(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        List<ProductDetails> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (QueryProductDetailsParams.Product want : params.products) {
                for (ProductDetails d : testProducts) {
                    if (d.b().equals(want.productId)) {
                        found.add(d);
                    }
                }
            }
        }
        main.post(() -> l.onProductDetailsResponse(result(OK, ""), found));
    }

    /** queryPurchasesAsync: the purchases of that type a test added; none otherwise. */
    public void g(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : testPurchases) {
                if (params.productType == null || params.productType.equals(p.type)) {
                    found.add(p);
                }
            }
        }
        main.post(() -> l.a(result(OK, ""), found));
    }

    /** startConnection. */
    public void h(BillingClientStateListener l) {
        ready = true;
        main.post(() -> l.b(result(OK, "")));
    }

    private static synchronized Purchase find(String token) {
        for (Purchase p : testPurchases) {
            if (p.e().equals(token)) {
                return p;
            }
        }
        return null;
    }

    private static BillingResult result(int code, String msg) {
        return new BillingResult(code, msg);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        /** build. */
        public BillingClient a() {
            return new BillingClient(listener);
        }

        /** enablePendingPurchases. */
        public Builder b() {
            return this;
        }

        /** setListener. */
        public Builder d(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
