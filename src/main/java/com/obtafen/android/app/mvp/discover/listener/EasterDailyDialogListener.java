/*
 * Forwards the Easter daily dialog's match click to onEasterDailyDialogAction on a MainView, not
 * on the View type that the dispatch handlers use.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.dialog.EasterDailyDialog;

public class EasterDailyDialogListener implements EasterDailyDialog.Listener {
    private DiscoverContract.MainView view;

    public EasterDailyDialogListener(DiscoverContract.MainView view) {
        this.view = view;
    }

    @Override
    public void onMatchClick() {
        view.onEasterDailyDialogAction();
    }
}
