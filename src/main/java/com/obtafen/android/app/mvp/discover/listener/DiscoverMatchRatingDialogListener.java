/*
 * Rating dialog callbacks: the first action does nothing and the second calls the presenter's
 * onHideHint.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.widget.dialog.BaseMatchRatingDialog;

public class DiscoverMatchRatingDialogListener implements BaseMatchRatingDialog.Listener {

    /**
     * Only onSecondAction uses it.
     */
    private DiscoverContract.Presenter presenter;

    public DiscoverMatchRatingDialogListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onFirstAction() { }

    @Override
    public void onSecondAction() {
        presenter.onHideHint();
    }
}
