/*
 * Declares the quick recharge presenter, which adds nothing to the base lifecycle, and a view that
 * shows offers, money, loading, purchase outcomes and login demands.
 */
package com.obtafen.android.app.mvp.store.quickrecharge;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface QuickRechargeContract {
    interface Presenter extends BasePresenter { }

    interface View extends BaseView<Presenter> {
        void showProducts(List<StoreGemProduct> products);

        void showMoney(int money);

        void showLoading();

        void showCurrentUser(OldUser user);

        /**
         * Receives the coins reported by the claim minus the cached balance, so the value can be
         * negative.
         */
        void showCoinsShortage(Integer coins);

        void showDailyCoinsError();

        void showPayError();

        void showDailyCoinsPurchased(DailyCoinsProduct product);

        void showBuyFailed();

        void onNeedLogin();
    }
}
