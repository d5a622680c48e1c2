/*
 * Blur fragment callbacks: trying an effect applies the chosen FilterItem under the fixed key
 * "blur", and a change in the remove state is passed to setVisibleToUser as the selected flag.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.MatchBlurFragment;

import common.faceu.data.FilterItem;

public class MatchBlurFragmentListener implements MatchBlurFragment.Listener {

    private DiscoverContract.Presenter presenter;

    public MatchBlurFragmentListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onTryEffect(FilterItem item) {
        presenter.applyFilter("blur", item);
    }

    @Override
    public void onRemoveStateChanged(boolean selected) {
        presenter.setVisibleToUser(selected);
    }
}
