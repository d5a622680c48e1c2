/*
 * Forwards each callback of the unlimited-match guide dialog to the Discover presenter given at
 * construction: a purchase goes to onPaySuccess, a weekly purchase to onPayResult, and closing to
 * onLike.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedMatchGuideDialog;

public class UnlimitedMatchGuideDialogListener implements UnlimitedMatchGuideDialog.Listener{
    private DiscoverContract.Presenter presenter;

    public UnlimitedMatchGuideDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onPurchase(PayInfo payInfo) {
        presenter.onPaySuccess(payInfo);
    }

    @Override
    public void onWeeklyPurchase(PayInfo payInfo) {
        // Unlike onPurchase, a null presenter is tolerated here and the callback is simply
        // dropped.
        if (presenter != null) {
            presenter.onPayResult(payInfo);
        }
    }

    @Override
    public void onClose() {
        if (presenter != null) {
            presenter.onLike();
        }
    }
}
