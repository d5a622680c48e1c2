package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.DiscoverBannedView;

/**
 * Forwards banned-view events: while the ban shows, matching is disabled; closing it shows the
 * user state again; the end of a timed ban refreshes; the action pays to lift the match ban; retry
 * starts matching again.
 */
public class DiscoverBannedViewListener implements DiscoverBannedView.Listener {
    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public DiscoverBannedViewListener(DiscoverContract.Presenter presenter, DiscoverContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onBannedStateChanged(int v) {
        view.setMatchEnabled(false);
    }

    @Override
    public void onClose() {
        presenter.onShowHint();
    }

    @Override
    public void onTimeout(long interval) {
        presenter.refreshMatches();
    }

    @Override
    public void onAction() {
        presenter.reportReason("0", "matchBan");
    }

    @Override
    public void onRetry() {
        presenter.startMatch();
    }
}
