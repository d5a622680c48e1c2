/*
 * Routes gender-dialog events. Every event except onMatchGenderChosen goes to the main view; the
 * gender choice goes to the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderDialog;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class DiscoverGenderDialogListener implements DiscoverGenderDialog.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public DiscoverGenderDialogListener(DiscoverContract.MainView view, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = view;
    }

    @Override
    public void onPayInfoSelected(PayInfo pay) {
        // The click event is sent with reason "banner" before the view reacts.
        StatisticUtils.createEvent("UNLIMITED_CARD_POPUP_CLICK").putParam("reason_str", "banner").send();
        mainView.onUnlimitedCardClick();
        // The card view is refreshed with false right after the click is handled.
        mainView.refreshUnlimitedCardView(false);
    }

    @Override
    public void onRebateDetailClick() {
        mainView.showDiscountTip();
    }

    @Override
    public void onRebateStartClick() {
        mainView.showVipStore("vcp_save", null);
    }

    @Override
    public void onBanCoverClicked(String showSource) {
        // The tag "ban_preference" marks this entry point; the region dialog uses
        // "ban_preference_entry" instead.
        mainView.showBanPreferenceDialog(showSource, "ban_preference");
    }

    @Override
    public void onRebuyRequested() {
        mainView.showVipStore("discovery_discount", null);
    }

    @Override
    public void onMatchGenderChosen(OnlineOption option, OldUser user) {
        // The chosen option and the user the dialog supplies go straight to the presenter.
        presenter.updateOnline(option, user, false);
    }

    @Override
    public void onVideoRegionRequested() {
        mainView.showGenderRegionDialog(true);
    }

    @Override
    public void onInsufficientMoney(int sceneType, int positionType) {
        // Opens the common store tip with source gender_video, passing on the dialog's scene and
        // position types and an empty final argument.
        mainView.showStoreTipFrom(StoreTip.common, AppConstant.EnterSource.gender_video, sceneType, positionType, "");
    }

    @Override
    public void onRebateClosed() {
        mainView.onRebateClose();
    }
}
