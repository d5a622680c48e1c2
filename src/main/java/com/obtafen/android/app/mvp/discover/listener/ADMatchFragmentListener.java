/*
 * Passes ad match fragment events to the discover presenter: the end of its animation finishes the
 * ad match with the flag false, and an ad click hands on its event source unchanged.
 */
package com.obtafen.android.app.mvp.discover.listener;

import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.fragment.ADMatchFragment;

public class ADMatchFragmentListener implements ADMatchFragment.Listener {

    private DiscoverContract.Presenter presenter;

    public ADMatchFragmentListener(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onAnimationEnd2() {
        presenter.finishAdMatch(false);
    }

    @Override
    public void onAdClicked(String eventSource) {
        presenter.onAdMatchClicked(eventSource);
    }
}
