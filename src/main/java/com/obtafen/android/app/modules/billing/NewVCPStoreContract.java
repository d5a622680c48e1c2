/*
 * Declares the two sides of the store screen: the View methods the presenter calls to render, and
 * the Presenter methods the screen calls for loading, purchasing and renewal. The presenter
 * supplies the second argument of showDescriptions from the status info's basic-type flag, and the
 * third argument of showSubscriptionInfo from its refresh flag, whatever the parameter names say.
 */
package com.obtafen.android.app.modules.billing;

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
        void showDescriptions(VCPDescription[] descriptions, boolean showExpandButton);

        void showSubscriptionInfo(VCPSubsInfo subsInfo,
                                  VCPStatusInfo statusInfo,
                                  boolean autoSelectFirst,
                                  @Nullable VCPConfigs vcpConfigs);

        void showLoading(boolean isLoading);

        void showLoadFailed();

        void onSubscribeSuccess(VCPStatusInfo statusInfo);
    }

    interface Presenter extends BasePresenter {
        void purchaseProduct(String source, PrimeProduct product, int purchaseType);

        VCPConfigs getVcpConfigs();

        void renewSubscription(int pageType);

        void purchaseProductFromActivity(String sourceType, PrimeProduct product, int purchaseTypeFromActivityVip);

        /**
         * Sets the flag that gates refresh; the presenter refreshes only when the value is new.
         */
        void setNeedRefresh(boolean autoSelectFirst);

        boolean canRenew();

        void refresh();
    }
}
