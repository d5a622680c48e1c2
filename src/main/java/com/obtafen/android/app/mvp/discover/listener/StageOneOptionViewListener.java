package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.StageOneOptionView;

/**
 * Opens the gender and region options of the main view when one is selected.
 */
public class StageOneOptionViewListener implements StageOneOptionView.Listener {
    private DiscoverContract.MainView mainView;

    public StageOneOptionViewListener(DiscoverContract.MainView mainView) {
        this.mainView = mainView;
    }

    @Override
    public void onRegionSelected() {
        mainView.showGenderRegionDialog(true);
    }

    @Override
    public void onGenderSelected() {
        mainView.showGenderRegionDialog(true);
    }
}
