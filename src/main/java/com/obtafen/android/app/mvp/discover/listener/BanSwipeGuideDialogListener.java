/*
 * Forwards the ban-swipe guide dialog's three callbacks to the discover screen. A gender and fee
 * confirmation opens the common store tip from the swipe-guide source through the main view, while
 * recharge and card switching go to the presenter. It holds no state beyond the two collaborators
 * given to the constructor.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.BanSwipeGuideDialog;
import com.obtafen.android.app.mvp.store.StoreTip;

public class BanSwipeGuideDialogListener implements BanSwipeGuideDialog.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public BanSwipeGuideDialogListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onGenderFeeConfirm(int gender, int fee) {
        // Gender and fee pass through unchanged; the trailing empty string fills the last
        // store-tip argument.
        mainView.showStoreTipFrom(StoreTip.common, AppConstant.EnterSource.swipe_guide, gender, fee, "");
    }

    @Override
    public void onRechargeRequired() {
        presenter.requestRecharge(true);
    }

    @Override
    public void onSwitchCard() {
       presenter.switchCard();
    }

}
