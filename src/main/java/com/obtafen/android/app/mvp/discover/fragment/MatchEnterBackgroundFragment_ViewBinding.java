/*
 * Binds MatchEnterBackgroundFragment's one description TextView and clears it in unbind; there are
 * no listeners, and a second unbind throws.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MatchEnterBackgroundFragment_ViewBinding implements Unbinder {
    private MatchEnterBackgroundFragment target;

    @UiThread
    public MatchEnterBackgroundFragment_ViewBinding(MatchEnterBackgroundFragment matchEnterBackgroundFragment, View view) {
        this.target = matchEnterBackgroundFragment;
        // Throws if the view under this id is missing or is not a TextView.
        matchEnterBackgroundFragment.mEnterBackgroundDes = (TextView) Utils.findRequiredViewAsType(view, R.id.enter_background_des, "field 'mEnterBackgroundDes'", TextView.class);
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchEnterBackgroundFragment matchEnterBackgroundFragment = this.target;
        if (matchEnterBackgroundFragment != null) {
            this.target = null;
            matchEnterBackgroundFragment.mEnterBackgroundDes = null;
            return;
        }
        // Only reached when an earlier unbind has already set target to null.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
