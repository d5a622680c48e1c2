/*
 * Bridges the filter dialog to the card presenter: when the user submits filters,
 * onFilterSubmitted calls reloadCards, and the shown presenter answers that with a fresh load
 * marked as a tab entry.
 */
package com.obtafen.android.app.modules.carddiscover.listener;

import com.obtafen.android.app.modules.carddiscover.dialog.SwipeFilterDialog;
import com.obtafen.android.app.modules.carddiscover.present.DiscoverSwipeConstract;

public class SwipeFilterDialogListener implements SwipeFilterDialog.Listener {
    private DiscoverSwipeConstract.Present presenter;

    public SwipeFilterDialogListener(DiscoverSwipeConstract.Present presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFilterSubmitted() {
        presenter.reloadCards();
    }
}
