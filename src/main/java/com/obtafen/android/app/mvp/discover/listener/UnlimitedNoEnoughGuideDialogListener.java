/*
 * Routes callbacks from the insufficient-balance guide dialog to the presenter or the main view: a
 * card purchase reports success to the presenter, a balance request opens the store tip on the
 * main view, and dismissal calls the presenter's onClear.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedNoEnoughGuideDialog;
import com.obtafen.android.app.mvp.store.StoreTip;

public class UnlimitedNoEnoughGuideDialogListener implements UnlimitedNoEnoughGuideDialog.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public UnlimitedNoEnoughGuideDialogListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onCardBuy(PayInfo payInfo) {
        presenter.onPaySuccess(payInfo);
    }

    @Override
    public void onBalanceRequest(int lack) {
        // Both the presenter and its current user must exist, because the user's money is shown in
        // the store tip; otherwise no tip appears.
        if (presenter != null && presenter.getCurrentUser() != null) {
            mainView.showStoreTipFrom(StoreTip.common, AppConstant.EnterSource.insufficient, presenter.getCurrentUser().getMoney(), lack, "");
        }
    }

    @Override
    public void onDismissed() {
        presenter.onClear();
    }
}
