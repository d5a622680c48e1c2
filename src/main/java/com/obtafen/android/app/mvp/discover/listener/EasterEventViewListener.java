/*
 * Forwards both callbacks of the Easter event view unchanged to the discover presenter: the end of
 * the scroll animation, and the confirm tap together with its claim id.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.view.EasterEventView;

public class EasterEventViewListener implements EasterEventView.Listener {

    private DiscoverContract.Presenter presenter;
    private DiscoverContract.View view;

    public EasterEventViewListener(DiscoverContract.Presenter presenter, DiscoverContract.View view) {
        this.presenter = presenter;
        this.view = view;
    }

    @Override
    public void onScrollEnd() {
        presenter.onScrollEnd();
    }

    @Override
    public void onResultConfirm(long claimId) {
        presenter.onResultConfirm(claimId);
    }

}
