package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.UnlockPreferenceDialog;

public class UnlockPreferenceListener implements UnlockPreferenceDialog.Listener {
    private DiscoverContract.Presenter presenter;

    public UnlockPreferenceListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onUnlockClick() {
        // Every unlock click passes 0 to the presenter, because the dialog supplies no argument.
        presenter.unlockPreference(0);
    }
}
