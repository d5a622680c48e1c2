/*
 * Links the request-limit dialog to the discover screen. Confirming calls the presenter's
 * setEnabled(true), and the isRequestLimited query answers with whether the main view is active,
 * so it returns false whenever the view reports inactive.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverRequestLimitDialog;

public class DiscoverRequestLimitDialogListener implements DiscoverRequestLimitDialog.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public DiscoverRequestLimitDialogListener(DiscoverContract.MainView mainView, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onRequestLimitConfirm() {
        presenter.setEnabled(true);
    }

    @Override
    public boolean isRequestLimited() {
        return mainView.isActive();
    }
}
