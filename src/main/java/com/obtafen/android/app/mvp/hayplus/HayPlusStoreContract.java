/*
 * Defines what the store screen and HayPlusPresenter exchange. The presenter sends the view its
 * loading state, purchase failures, descriptions, post-purchase status and full subscription
 * state. The view reads cached status, subscription info and configs back, starts purchases and
 * renewals, and sets the flag that turns on refreshing.
 */
package com.obtafen.android.app.mvp.hayplus;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.mvp.vcpstore.VCPSubsInfo;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;

import java.util.List;

public interface HayPlusStoreContract {

    interface View extends BaseView<Presenter> {
        void setLoading(boolean loading);

        void showSubscribeFailed(int position);

        void showDescriptions(List<VCPDescription> descs);

        void showStatusAfterSubscribe(VCPStatusInfo info, int position);

        /**
         * HayPlusPresenter passes its flag as isFromStore, or false when it is unset. configs is
         * null until it has been loaded.
         */
        void showState(VCPSubsInfo subsInfo, VCPStatusInfo statusInfo, boolean isFromStore, @Nullable VCPConfigs configs);
    }


    interface Presenter extends BasePresenter {
        boolean isSVipRenewable();

        VCPStatusInfo getStatusInfo();

        VCPSubsInfo getSubsInfo();

        void subscribe(String category, PrimeProduct item, int position);

        VCPConfigs getConfigs();

        void renew(int category);

        /**
         * In HayPlusPresenter, a changed value triggers refresh, and the first call is what lets
         * refresh run at all.
         */
        void setFlag(boolean data);

        void refresh();

        boolean isVcpRenewable();
    }

}
