/*
 * PC guide view callbacks: hiding the guide notifies the main view only while the presenter is not
 * yet loaded, and confirming a user returns the presenter's canOpenUser result for that user and
 * entry source.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.PcGuideView;

public class PcGuideViewListener implements PcGuideView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;

    public PcGuideViewListener(DiscoverContract.Presenter presenter, DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onHidden() {
        // Once the presenter reports loaded, hiding the guide has no effect on the main view.
        if (presenter.isLoaded()) {
            return;
        }

        mainView.onPcGuideHidden();
    }

    @Override
    public boolean onConfirm(OldMatchUser matchUser, AppConstant.EnterSource from) {
        // The boolean is returned to the view unchanged; this listener adds no checks of its own.
        return presenter.canOpenUser(matchUser, from);
    }
}
