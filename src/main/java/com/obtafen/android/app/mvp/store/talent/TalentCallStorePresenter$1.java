package com.obtafen.android.app.mvp.store.talent;

import com.obtafen.android.app.data.PurchaseResult;
import com.obtafen.android.app.modules.billing.BuyProductHelper;
import com.obtafen.android.app.util.SharedPrefUtils;

/**
 * Purchase callback that holds the presenter in a field and reports through its view.
 */
class TalentCallStorePresenter$1 implements BuyProductHelper.Callback {
    TalentCallStorePresenter presenter;

    @Override
    public void onSuccess(PurchaseResult result) {
        // Sets the same counter to 3 that the quick-recharge purchase sets.
        SharedPrefUtils.getInstance()
                .putInteger("REMAIN_PURCHASE_SCREENSHOT_TIME", 3);
        // The reload starts before the availability check. Its own callbacks check availability
        // again.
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
