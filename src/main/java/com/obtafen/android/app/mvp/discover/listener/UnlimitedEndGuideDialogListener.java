/*
 * Hands a purchase made from the unlimited-end guide dialog to the discover presenter as a
 * successful payment, passing the dialog's PayInfo along unchanged.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.UnlimitedEndGuideDialog;

public class UnlimitedEndGuideDialogListener implements UnlimitedEndGuideDialog.Listener {

    private DiscoverContract.Presenter presenter;

    public UnlimitedEndGuideDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onBuy(PayInfo payInfo) {
        presenter.onPaySuccess(payInfo);
    }

}
