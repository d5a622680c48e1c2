package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.StageOneOptionView;

/**
 * Opens the region or gender options through the presenter when one is selected.
 */
public class StageOneOptionViewListener implements StageOneOptionView.Listener {
    private DiscoverContract.Presenter presenter;

    @Override
    public void onRegionSelected() {
        presenter.showRegionOption();
    }

    @Override
    public void onGenderSelected() {
        presenter.showGenderOption();
    }
}
