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
        // The dialog supplies no amount, so "0" is passed as the value reported.
        presenter.reportReason("0", "ban_preference");
    }
}
