/*
 * Turns events from the match received card into discover presenter calls.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.AbsMatchReceivedFragment;

public class MatchReceivedFragmentListener implements AbsMatchReceivedFragment.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.MainView mainView;
    public MatchReceivedFragmentListener(DiscoverContract.Presenter presenter,DiscoverContract.MainView mainView) {
        this.presenter = presenter;
        this.mainView = mainView;
    }

    @Override
    public void onMatchAction(OldMatch match, boolean actionsHidden) {
        // Accept passes actionsHidden first and the match second to setMatchState.
        presenter.setMatchState(actionsHidden, match);
    }

    @Override
    public void onMatchDismissed(OldMatch match) {
        // A decline does not pass the match on; it is reported as message state false with the
        // reason match_decline and an empty third value.
        presenter.setMessageState(false, "match_decline", "");
    }

    @Override
    public void onLoadingChanged(boolean show) {
        // The loading flag is handed to the presenter as its paused state.
        presenter.setPaused(show);
    }
}
