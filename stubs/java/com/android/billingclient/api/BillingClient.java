// Stand-in for Google Play Billing (com.android.billingclient.api), which is not usable here (no Play Store):
// the members the app calls, under Play Billing's own names. Its catalogue is the backend's products at the
// backend's USD prices (POST /stub/play/products); it answers unpaid: no purchase exists unless a test's own
// call adds one (BillingClient.testAddPurchase, testSetFlowPurchase; testAddProduct adds a product of its own).
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Connects at once; answers product details from the Play catalogue (the backend's products, see
 * {@link PlayCatalog}) or a product a test registered; knows only the purchases a test registers
 * through the static test hooks; a purchase flow answers USER_CANCELED unless a test set the
 * purchase it completes with.
 */
public class BillingClient {

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ITEM_UNAVAILABLE = 4;
        public static final int DEVELOPER_ERROR = 5;
        public static final int ITEM_NOT_OWNED = 8;

        private BillingResponseCode() {
        }
    }

    public static final class ProductType {
        public static final String INAPP = "inapp";
        public static final String SUBS = "subs";

        private ProductType() {
        }
    }

    private static final List<ProductDetails> testProducts = new ArrayList<>();
    private static final List<Purchase> testPurchases = new ArrayList<>();
    private static Purchase testFlowPurchase;

    private final PurchasesUpdatedListener listener;
    private final Handler main = new Handler(Looper.getMainLooper());
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    // ---- test hooks: only a test's own call makes a purchase exist (or adds a product of its own) ----

    public static synchronized void testAddProduct(ProductDetails details) {
        testProducts.add(details);
    }

    /** A purchase the account already owns (answered by queryPurchasesAsync). */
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

    public void acknowledgePurchase(AcknowledgePurchaseParams params, AcknowledgePurchaseResponseListener l) {
        Purchase p = find(params.purchaseToken);
        if (p != null) {
            p.acknowledged = true;
        }
        BillingResult r = p != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> l.onAcknowledgePurchaseResponse(r));
    }

    public void consumeAsync(ConsumeParams params, ConsumeResponseListener l) {
        Purchase p = find(params.purchaseToken);
        synchronized (BillingClient.class) {
            if (p != null) {
                testPurchases.remove(p);
            }
        }
        BillingResult r = p != null ? result(BillingResponseCode.OK, "")
                : result(BillingResponseCode.ITEM_NOT_OWNED, "no such purchase");
        main.post(() -> l.onConsumeResponse(r, params.purchaseToken));
    }

    public boolean isReady() {
        return ready;
    }

    /** Cancelled, unless a test set the purchase the flow completes with. */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return result(BillingResponseCode.SERVICE_DISCONNECTED, "not connected");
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
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.USER_CANCELED, "cancelled"), null));
        } else {
            List<Purchase> list = new ArrayList<>();
            list.add(done);
            main.post(() -> listener.onPurchasesUpdated(result(BillingResponseCode.OK, ""), list));
        }
        return result(BillingResponseCode.OK, "");
    }

    /**
     * Of those asked for, the products a test registered, and the others as the catalogue holds them
     * (asked for under their own type); ids it doesn't know are left out.
     */
    public void queryProductDetailsAsync(QueryProductDetailsParams params, ProductDetailsResponseListener l) {
        new Thread(() -> {
            List<ProductDetails> found = new ArrayList<>();
            PlayCatalog catalog = null;
            for (QueryProductDetailsParams.Product want : params.products) {
                ProductDetails added = null;
                synchronized (BillingClient.class) {
                    for (ProductDetails d : testProducts) {
                        if (d.getProductId().equals(want.productId)) {
                            added = d;
                        }
                    }
                }
                if (added == null) {
                    catalog = catalog == null ? PlayCatalog.fetch() : catalog;
                    added = catalog.details(want.productId, want.productType);
                }
                if (added != null) {
                    found.add(added);
                }
            }
            main.post(() -> l.onProductDetailsResponse(result(BillingResponseCode.OK, ""), found));
        }, "billing-query").start();
    }

    /** The purchases of that type a test added; none otherwise. */
    public void queryPurchasesAsync(QueryPurchasesParams params, PurchasesResponseListener l) {
        List<Purchase> found = new ArrayList<>();
        synchronized (BillingClient.class) {
            for (Purchase p : testPurchases) {
                if (params.productType == null || params.productType.equals(p.type)) {
                    found.add(p);
                }
            }
        }
        main.post(() -> l.onQueryPurchasesResponse(result(BillingResponseCode.OK, ""), found));
    }

    public void startConnection(BillingClientStateListener l) {
        ready = true;
        main.post(() -> l.onBillingSetupFinished(result(BillingResponseCode.OK, "")));
    }

    private static synchronized Purchase find(String token) {
        for (Purchase p : testPurchases) {
            if (p.getPurchaseToken().equals(token)) {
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

        public BillingClient build() {
            return new BillingClient(listener);
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }
    }
}
