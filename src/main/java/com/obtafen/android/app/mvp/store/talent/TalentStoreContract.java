/*
 * Declares the talent store presenter, which adds a purchase call to the base lifecycle, and a
 * view that shows products, purchase success or failure, and a load error.
 */
package com.obtafen.android.app.mvp.store.talent;

import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface TalentStoreContract {

    interface Presenter extends BasePresenter {
        void purchase(PayInfo payInfo);
    }

    interface View extends BaseView<Presenter> {
        void showProducts(List<StoreGemProduct> products);

        void showPurchaseSuccess();

        void showPurchaseFailed();

        void showLoadError();
    }
}
