/*
 * Declares both sides of the store screen's MVP pair. The View shows subscription state, banners,
 * products, progress and purchase or rebate results, and the Presenter is driven by that view for
 * purchase, unsubscribe, refresh and auto-refresh.
 */
package com.obtafen.android.app.mvp.vcpstore;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

public interface VCPStoreContract {

    interface View extends BaseView<Presenter> {

        void showTipView();

        /**
         * configs may be null; with priceReady false a non-subscriber sees the empty state instead
         * of products.
         */
        void updateStoreState(VCPSubsInfo subsInfo,
                              VCPStatusInfo statusInfo,
                              boolean priceReady,
                              @Nullable VCPConfigs configs);

        /** 更新权益描述 */
        void showBanners(VCPDescription[] descriptions);

        /** 成功购买后的ui更新 */
        void onPurchaseSucceeded(VCPStatusInfo statusInfo);

        /** 全局请求等待圈 */
        void showProgressOrNot2(boolean showOrNot);

        void showRebateReclaimSuccess();
    }

    interface Presenter extends BasePresenter {

        /** 请求购买 */
        void startPurchase(String sourceType, PrimeProduct product);

        /**
         * Checked before any unsubscribe dialog opens; false makes the tap do nothing.
         */
        boolean hasActiveSubscription();

        // 切换自动刷新状态
        void setAutoRefresh(boolean resume);

        void cancelSubscription();

        /** 刷新状态 */
        void refresh();
    }

}
