/*
 * Answers DiscoverGenderLimitDialog's isDismissible query by returning the main view's isActive
 * result. The presenter is stored at construction alongside the view; the only callback reads just
 * the view.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.DiscoverGenderLimitDialog;

public class DiscoverGenderLimitDialogListener implements DiscoverGenderLimitDialog.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public DiscoverGenderLimitDialogListener(DiscoverContract.MainView mainView, DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public boolean isDismissible() {
        return mainView.isActive();
    }
}
