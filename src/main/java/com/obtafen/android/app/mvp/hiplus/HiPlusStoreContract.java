/*
 * Contract between the store screen and its presenter: the view renders loading, banner
 * descriptions, product or status content and errors, while the presenter loads data, reacts to
 * payment availability through setVisible and starts purchases.
 */
package com.obtafen.android.app.mvp.hiplus;

import com.obtafen.android.app.data.VCPDescription;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface HiPlusStoreContract {
    interface View extends BaseView<Presenter> {
        void showContent(HiPlusSubsInfo subsInfo, HiPlusStatusInfo statusInfo, boolean isVisible);

        void showDescriptions(VCPDescription[] descriptions);

        void showProgress(boolean showOrNot);

        void showStatus(HiPlusStatusInfo statusInfo);

        void showError();
    }

    interface Presenter extends BasePresenter {
        void refresh();

        void purchase(String sourceType, PrimeProduct subscribedItem);

        void setVisible(boolean b);
    }
}
