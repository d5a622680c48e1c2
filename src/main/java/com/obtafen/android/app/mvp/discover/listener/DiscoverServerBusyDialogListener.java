/*
 * Server-busy dialog callbacks: back presses are intercepted only while the main view reports
 * active, the primary button calls the presenter's onTabSelected, and the secondary button does
 * nothing. Both references are fixed at construction.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.ServerBusyDialog;

public class DiscoverServerBusyDialogListener implements ServerBusyDialog.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public DiscoverServerBusyDialogListener(DiscoverContract.MainView mainView, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public boolean shouldInterceptBack() {
        return mainView.isActive();
    }

    @Override
    public void onPrimaryConfirmed() {
        presenter.onTabSelected();
    }

    @Override
    public void onSecondaryConfirmed() { }
}
