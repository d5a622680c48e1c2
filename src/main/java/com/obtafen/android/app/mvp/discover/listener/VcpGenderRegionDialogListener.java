/*
 * Handles the gender and region dialog's callbacks. Store, tip and discount requests go to the
 * main view. Only a confirmed region reaches the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.VcpGenderRegionDialog;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class VcpGenderRegionDialogListener implements VcpGenderRegionDialog.Listener{

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    /**
     * Takes the main view first and the presenter second, the reverse order of the other listener
     * constructors.
     */
    public VcpGenderRegionDialogListener(DiscoverContract.MainView mainView,DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onOtherGenderSelect(String gender) {
        // The chosen gender is shown in the region tip with the reason ban_preference.
        mainView.showRegionTip(gender, "ban_preference");
    }

    @Override
    public void onRebateDetail() {
        mainView.showDiscountTip();
    }

    @Override
    public void onPayInfoSelected(PayInfo payInfo) {

        // Choosing a pay option logs UNLIMITED_CARD_POPUP_CLICK with the reason banner, opens the
        // unlimited card store and then closes this dialog; the chosen PayInfo is not passed on.
        StatisticUtils.event("UNLIMITED_CARD_POPUP_CLICK").put("reason_str", "banner").send();
        mainView.openUnlimitedCardStore();
        mainView.showGenderRegionDialog(false);

    }

    @Override
    public void onRebateRefresh() {
       // A rebate refresh opens the VIP store with the source vcp_save.
       mainView.showVipStore("vcp_save", null);
    }

    @Override
    public void onInsufficientMoney(int remainedGems, int price) {
        // A lack of gems shows the common store tip for gender video, with the remaining gems, the
        // price and an empty gift id.
        mainView.showStoreTipFrom(StoreTip.common, AppConstant.EnterSource.gender_video,remainedGems,price,"");
    }

    @Override
    public void onRegionConfirm(OnlineOption option, OldUser oldUser) {
        // The confirmed option and user are applied with the trailing flag false.
        presenter.updateOnline(option,oldUser,false);
    }

    @Override
    public void onRebateClose() {
       mainView.onRebateClose();
    }
}
