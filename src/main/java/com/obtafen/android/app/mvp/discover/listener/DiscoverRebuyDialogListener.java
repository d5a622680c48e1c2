/*
 * Passes the rebuy dialog's back press and VIP click to the main view.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRebuyDialog;

public class DiscoverRebuyDialogListener implements DiscoverRebuyDialog.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public DiscoverRebuyDialogListener(DiscoverContract.MainView view, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = view;
    }


    @Override
    public boolean onBackPressed() {
        // Returning true after the view handles the press marks the back press as consumed.
        mainView.handleDialogBackPressed();
        return true;
    }

    @Override
    public void onVipClicked() {
        mainView.showVipStore("discovery_discount", null);
    }
}
