/*
 * Turns taps on the last-match panel into actions. A plain tap and a long tap go to the discover
 * view, while tapping a report item hands the match and that item's reason to the presenter.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.LastMatchInfoView;

public class LastMatchInfoViewListener implements LastMatchInfoView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public LastMatchInfoViewListener(DiscoverContract.Presenter presenter, DiscoverContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onMatchClick(OldMatch match) {
        // A tap opens the chat with the match partner.
        view.showMatchUser(match.getMatchRoom().getFirstMatchUserWrapper().getOldMatchUser());
    }

    @Override
    public void onMatchItemClick(OldMatch match, Item item) {
        // Only the item's reason is passed on; nothing else from the Item reaches the presenter.
        presenter.setMatchMessage(match, item.getReason());
    }

    @Override
    public void onMatchLongClick(OldMatch match) {
        // A long tap opens the list of recent matches.
        view.showMatchList();
    }

}
