/*
 * Declares the presenter and view roles of the redeem screen. The view receives products together
 * with the user's match score, the user, redeem results and loading dismissal. The presenter adds
 * redeem on top of BasePresenter.
 */
package com.obtafen.android.app.mvp.redeem;

import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public class RedeemContract {
    interface Presenter extends BasePresenter {
        void redeem(MatchScoreProduct product);
    }

    interface View extends BaseView<Presenter> {
        void showProducts(int matchScore, List<MatchScoreProduct> list);

        void showUser(OldUser user);

        void showRedeemToast(int gemNumber);

        void showRedeemSucceeded(int matchScore, int gemNumber);

        void showRedeemFailed();

        /**
         * Called by the presenter when a product fetch fails, so the loading dialog does not stay
         * up.
         */
        void dismissLoading();
    }
}
