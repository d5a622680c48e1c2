package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.LastMatchInfoView;

/**
 * Routes last-match card events to the presenter.
 */
public class LastMatchInfoViewListener implements LastMatchInfoView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public LastMatchInfoViewListener(DiscoverContract.Presenter presenter, DiscoverContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onMatchClick(OldMatch match) {
        // Plain click and long click share one presenter entry. The boolean tells them apart:
        // false for a click, true for a long click.
        presenter.onMatchInfoClick(match, false);
    }

    @Override
    public void onMatchItemClick(OldMatch match, Item item) {
        presenter.onMatchItemClick(match, item);
    }

    @Override
    public void onMatchLongClick(OldMatch match) {
        presenter.onMatchInfoClick(match, true);
    }

}
