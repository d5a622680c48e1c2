/*
 * Forwards three outcomes from BehalfAnchorPcView to the presenter. Insufficient balance passes
 * the user, amount and currency unchanged to updateMatchUser, acceptance opens that user, and
 * rejection refreshes the list. No state is kept besides the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.BehalfAnchorPcView;

public class BehalfAnchorPcViewListener implements BehalfAnchorPcView.Listener {

    private DiscoverContract.Presenter presenter;

    public BehalfAnchorPcViewListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onInsufficientBalance(OldMatchUser matchUser, int amount, int currency) {
        presenter.updateMatchUser(matchUser, amount, currency);
    }

    @Override
    public void onAccepted(OldMatchUser user) {
        presenter.openUser(user);
    }

    @Override
    public void onRejected() {
        presenter.onRefreshList();
    }
}
