/*
 * Binds DiscoverMaskFragment's single field, the mask background view, from the inflated layout
 * and nulls it again in unbind; no listeners are attached, so nothing else needs cleanup.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class DiscoverMaskFragment_ViewBinding implements Unbinder {
    private DiscoverMaskFragment target;

    @UiThread
    public DiscoverMaskFragment_ViewBinding(DiscoverMaskFragment discoverMaskFragment, View view) {
        this.target = discoverMaskFragment;
        // Kept as a plain View; the lookup throws if the layout lacks this id.
        discoverMaskFragment.mMaskBackground = Utils.findRequiredView(view, R.id.rl_mask_background, "field 'mMaskBackground'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        DiscoverMaskFragment discoverMaskFragment = this.target;
        if (discoverMaskFragment != null) {
            this.target = null;
            discoverMaskFragment.mMaskBackground = null;
            return;
        }
        // A second unbind ends here, since the first one cleared target.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
