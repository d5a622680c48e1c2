/*
 * Binds DiscoverOnePFragment's root view and its VerticalViewPager from the inflated layout;
 * unbind nulls both and rejects a repeat call. No listeners are set, so the only extra state is
 * the fragment reference.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.view.VerticalViewPager;

public class DiscoverOnePFragment_ViewBinding implements Unbinder {
    private DiscoverOnePFragment target;

    @UiThread
    public DiscoverOnePFragment_ViewBinding(DiscoverOnePFragment discoverOnePFragment, View view) {
        this.target = discoverOnePFragment;
        discoverOnePFragment.mRootView = Utils.findRequiredView(view, R.id.root_layout, "field 'mRootView'");
        // The lookup also checks the view's class, so the layout must use VerticalViewPager or a
        // subclass of it for this id.
        discoverOnePFragment.mViewPager = (VerticalViewPager) Utils.findRequiredViewAsType(view, R.id.view_pager, "field 'mViewPager'", VerticalViewPager.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DiscoverOnePFragment discoverOnePFragment = this.target;
        if (discoverOnePFragment != null) {
            // Cleared before the fields so that any later call throws below.
            this.target = null;
            discoverOnePFragment.mRootView = null;
            discoverOnePFragment.mViewPager = null;
            return;
        }
        throw new IllegalStateException("Bindings already cleared.");
    }
}
