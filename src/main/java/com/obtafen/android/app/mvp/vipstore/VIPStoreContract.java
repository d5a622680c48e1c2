/*
 * Declares the two sides of the VIP store screen. The presenter loads subscription and status
 * data, claims daily gems and starts purchases, while the view renders what the presenter hands
 * it. The view calls into the presenter on user actions.
 */
package com.obtafen.android.app.mvp.vipstore;

import com.obtafen.android.app.data.VIPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface VIPStoreContract {

    interface Presenter extends BasePresenter {
        /**
         * claim VIP daily gems
         */
        void claimDailyGems();

        /**
         * update product gems , prices , descriptions etc.
         */
        void setPendingRefresh(boolean pendingRefresh);

        void refresh();

        /**
         * The presenter treats scene "vip_popup" specially, and a non-null freePop takes priority
         * over the default subscription product.
         */
        void purchaseVip(String scene, PrimeProduct freePop);
    }


    public interface View extends BaseView<Presenter> {


        void showDailyGems(int gemAmount, boolean isFirstDayFlag);

        void showDescriptions(VIPDescription[] descriptions);

        /**
         * displayPrice is already resolved, and pendingRefresh arrives as false if it was never
         * set.
         */
        void showVipInfo(VIPSubsInfo vipSubsInfo, VIPStatusInfo vipStatusInfo, String displayPrice, boolean pendingRefresh);

        boolean isDestroyed();

        void showLoading(boolean show);

        void showPurchaseFailed();

        void showUnbanSuccess(VIPStatusInfo vipStatusInfo);

        void showPurchaseSuccess(VIPStatusInfo vipStatusInfo);

        void showRegionVipUpdate();
    }
}
