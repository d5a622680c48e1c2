/*
 * Pairs the store screen's view and presenter interfaces. The presenter performs subscribe,
 * purchase, unsubscribe and refresh, and reports results through the view callbacks.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

public class NewVCPStoreContract {

    interface View extends BaseView<Presenter> {
        /**
         * 展示权益信息
         */
        void showDescriptions(VCPDescription[] desc, boolean hasBasicDesc);

        /**
         * 展示提示气泡
         */
        void showTipBubble();

        /**
         * 显示正在加载
         */
        void setLoading(boolean show);

        /**
         * The activity answers by showing a tip and recording that a purchase happened.
         */
        void onPurchaseSuccess(VCPStatusInfo state);

        /**
         * 展示商品信息，以及用户权益状态
         *
         * @param subsInfo   商品信息
         * @param statusInfo 用户权益状态
         */
        void showSubscriptionInfo(VCPSubsInfo subsInfo, VCPStatusInfo statusInfo, boolean isPersonalPower, @Nullable VCPConfigs configs);
    }

    interface Presenter extends BasePresenter {
        void unsubscribe(int subsType);

        /**
         * The activity passes 4 or 6 as the third argument, chosen from its subsType.
         */
        void purchase(String source, PrimeProduct product, int isPersonalVcp);

        /**
         * 做订阅
         */
        void subscribe(String source, PrimeProduct product, int subsType);

        /**
         * Told true when the page is shown and false when it is hidden.
         */
        void setVisibleState(boolean isVisible);

        /**
         * Decides whether the status row offers the unsubscribe flow.
         */
        boolean isSubscribed();

        void refresh();

        /**
         * A non-null result, together with the expanded flag, starts the benefit list in basic and
         * expanded mode.
         */
        VCPConfigs getConfigs();
    }
}
