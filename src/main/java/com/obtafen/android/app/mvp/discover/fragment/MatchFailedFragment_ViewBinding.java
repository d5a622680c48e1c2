/*
 * Binds MatchFailedFragment's failure tip text and its background view from the layout, then nulls
 * both on unbind. No click handling is wired here, and the binding may be unbound only once.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;
import android.widget.TextView;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.obtafen.android.app.R;

public class MatchFailedFragment_ViewBinding implements Unbinder {
    private MatchFailedFragment target;

    @UiThread
    public MatchFailedFragment_ViewBinding(MatchFailedFragment matchFailedFragment, View view) {
        this.target = matchFailedFragment;
        matchFailedFragment.mMatchFailedText = (TextView) Utils.findRequiredViewAsType(view, R.id.match_failed_tips_txt, "field 'mMatchFailedText'", TextView.class);
        // The background is kept as a plain View, so no class check applies to it.
        matchFailedFragment.mFailedBackground = Utils.findRequiredView(view, R.id.rl_failed_background, "field 'mFailedBackground'");
    }

    @Override // butterknife.Unbinder
    @CallSuper
    public void unbind() {
        MatchFailedFragment matchFailedFragment = this.target;
        if (matchFailedFragment != null) {
            this.target = null;
            matchFailedFragment.mMatchFailedText = null;
            matchFailedFragment.mFailedBackground = null;
            return;
        }
        // Thrown when unbind runs after the bindings were already cleared.
        throw new IllegalStateException("Bindings already cleared.");
    }
}
