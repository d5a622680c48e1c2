/*
 * Forwards region-dialog events to the main view, and passes region changes to the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRegionDialog;

public class DiscoverRegionDialogListener implements DiscoverRegionDialog.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView   mainView;

    public DiscoverRegionDialogListener(DiscoverContract.MainView view, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = view;
    }

    @Override
    public boolean shouldInterceptDismiss() {
        // Always intercepts: the main view handles the dismissal as a back press.
        mainView.handleDialogBackPressed();
        return true;
    }

    @Override
    public void onRebateTipClick() {
        mainView.showDiscountTip();
    }

    @Override
    public void onRebateDetailClick() {
        mainView.showVipStore("vcp_save",null);
    }

    @Override
    public void onEnterSourceClick(String s) {
        mainView.showBanPreferenceDialog(s,"ban_preference_entry");
    }

    @Override
    public void onRegionOptionChanged(OnlineOption option) {
        // Unlike the gender dialog, no user comes with this event, so the presenter's current user
        // is used.
        presenter.updateOnline(option,this.presenter.getCurrentUser(),false);
    }

    @Override
    public void onRebateNextClick() {
        mainView.onRebateClose();
    }
}
