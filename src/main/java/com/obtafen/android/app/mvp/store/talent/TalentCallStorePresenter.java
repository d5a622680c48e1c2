/*
 * Loads the talent call store's products when created, drops every one-life product and shows the
 * rest. It buys a product through the billing helper on request. A successful purchase reloads the
 * products before it is reported to the view. onDestroy clears only the view, which is enough for
 * isUnavailable to stop every later view update.
 */
package com.obtafen.android.app.mvp.store.talent;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.modules.billing.AllProductsHelper;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.store.StorePresenter;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.SharedPrefUtils;

import java.util.Iterator;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TalentCallStorePresenter implements TalentStoreContract.Presenter{
    private static final Logger logger = LoggerFactory.getLogger(StorePresenter.class);

    private BasePaymentActivity activity;
    TalentStoreContract.View view;

    public TalentCallStorePresenter(BasePaymentActivity activity, TalentStoreContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void onCreate() {
        loadProducts();
    }

    @Override
    public void onDestroy() {
        view = null;
    }

    /** Buys one product; the result reaches the view through PurchaseCallback. */
    @Override
    public void purchase(PayInfo payInfo) {
        if (isUnavailable()) return;
        // The callback is a static nested class, so it reaches the presenter through this field,
        // which must be set before the purchase starts.
        PurchaseCallback purchaseCallback = new PurchaseCallback();
        purchaseCallback.presenter = this;
        BuyProductHelper.getInstance().purchaseProduct(activity, true, payInfo, purchaseCallback);
    }

    final boolean isUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Removes one-life products from the fetched list in place, then shows what remains. A null
     * list skips filtering and is passed on as is, though fetchProducts never delivers one.
     */
    private void removeOneLifeProducts(List<StoreGemProduct> storeList) {
        if (isUnavailable()) return;
        if (storeList != null) {
            final Iterator<StoreGemProduct> iterator = storeList.iterator();
            while (iterator.hasNext()) {
                final StoreGemProduct product = iterator.next();
                if (product.isOneLife()) {
                    // Iterator.remove avoids the ConcurrentModificationException that removing
                    // through standard lists during a for-each loop would raise.
                    iterator.remove();
                }
            }
        }
        showProducts(storeList);
    }

    private void showProducts(List<StoreGemProduct> storeList) {
        if (isUnavailable()) return;
        view.showProducts(storeList);
    }

    public void loadProducts() {
        fetchProducts(new BaseGetObjectCallback<List<StoreGemProduct>>()  {
            @Override
            public void onFetched(List<StoreGemProduct> objects) {
                removeOneLifeProducts(objects);
            }

            @Override
            public void onError(String errorMessage) {
                if (isUnavailable()) return;
                view.showLoadError();
            }
        });
    }

    protected void fetchProducts(final BaseGetObjectCallback<List<StoreGemProduct>> callback) {
        AllProductsHelper.getInstance().getProductList(new BaseGetObjectCallback<List<StoreGemProduct>>() {
            @Override
            public void onFetched(List<StoreGemProduct> storeListResponse) {
                // An empty list is treated as a failure, so the view gets showLoadError instead of
                // an empty product list.
                if (storeListResponse != null && !storeListResponse.isEmpty()) {
                    callback.onFetched(storeListResponse);
                } else {
                    callback.onError("null == storeListResponse");
                }
            }

            @Override
            public void onError(String errorMessage) {
                callback.onError(errorMessage);
            }
        });
    }

    private static class PurchaseCallback implements BuyProductHelper.Callback {
        TalentCallStorePresenter presenter;

        @Override
        public void onSuccess(PurchaseResult result) {
            // Same counter key and value that the quick recharge presenter writes after a
            // purchase.
            SharedPrefUtils.getInstance()
                    .putInteger("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);
            // Reloads before the availability check; the reload's own callbacks check availability
            // again before touching the view.
            presenter.loadProducts();
            if (presenter.isUnavailable()) return;
            presenter.view.showPurchaseSuccess();
        }

        @Override
        public void onFailed(String errorMessage) {
            if (presenter.isUnavailable()) return;
            presenter.view.showPurchaseFailed();
        }
    }
}
