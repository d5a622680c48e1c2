/*
 * The contract between the store screen and its presenter. The presenter loads gem and daily coins
 * products, runs purchases and daily coins claims, and reports every outcome back through the
 * view's show and update callbacks.
 */
package com.obtafen.android.app.mvp.store;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface StoreContract {

    interface View extends BaseView<Presenter> {

        void showBuyFailed();

        void showDailyCoinsProducts(List<DailyCoinsProduct> dailyCoinsProducts);

        void onNeedLogin();

        void onCoinsPurchased(DailyCoinsProduct dailyCoinsProduct);

        /**
         * StorePresenter passes the claimed figure minus the user's current money, so this may be
         * zero or negative.
         */
        void showCoinsShortage(Integer shortageCoins);

        void updateMoney(int money);

        void showLoading();

        void showGemProducts(List<StoreGemProduct> storeGemProducts);

        void showDailyCoinsError();

        /**
         * Shown in place of starting a purchase; buyingProduct is the gem product the user tapped.
         */
        void showDailyCoinsGuide(DailyCoinsProduct dailyCoinsProduct, StoreGemProduct buyingProduct);

        void showUserInfo(OldUser user);

        void showPurchaseCompleted();

        void showPurchaseSuccess();

        void showPurchaseError();

        void showUnlimitedMatchSuccess(String productId);

    }

    interface Presenter extends BasePresenter {


        void payDailyCoins(DailyCoinsProduct dailyCoinsProduct, String productId);

        void checkDailyCoins(DailyCoinsProduct dailyCoinsProduct);

        /**
         * In StorePresenter the daily coins guide can replace the purchase only when allowGuid is
         * true, and isHalfStore picks the store type recorded on the payment.
         */
        void buyGemProduct(StoreGemProduct product, String source, boolean allowGuid, boolean isHalfStore);
    }

}
