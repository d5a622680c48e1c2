/*
 * Base for the pages hosted in the one-person discover pager: it keeps a back-reference to the
 * owning DiscoverOnePFragment and offers empty appear and disappear hooks for subclasses to
 * override.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import com.obtafen.android.app.mvp.common.BaseFragment;

public class AbstractDiscoverContentFragment extends BaseFragment {
    protected DiscoverOnePFragment discoverOnePFragment;

    public DiscoverOnePFragment getDiscoverOnePFragment() {
        return discoverOnePFragment;
    }

    public void setDiscoverOnePFragment(DiscoverOnePFragment discoverOnePFragment) {
        this.discoverOnePFragment = discoverOnePFragment;
    }

    public void onViewDidAppear() {
    }

    public void onViewDidDisappear() {
    }
}
