/*
 * Binds ADMatchFragment's views from an inflated layout and wires its click listeners in the
 * Butter Knife binding form. The constructor looks up required views, stores two of them in target
 * fields, and routes accept and skip taps through debouncing listeners to the fragment's handlers.
 * unbind reverses this and may run only once. The skip view is kept only for its listener and is
 * not assigned to a fragment field.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.view.View;

import androidx.annotation.CallSuper;
import androidx.annotation.UiThread;

import com.obtafen.android.app.R;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

public class ADMatchFragment_ViewBinding implements Unbinder {
    private ADMatchFragment target;

    private View groupAAcceptButton;
    private View groupASkipButton;

    @UiThread
    public ADMatchFragment_ViewBinding(final ADMatchFragment target, View source) {
        this.target = target;

        // findRequiredView throws if the id is absent from source, so the layout and this binding
        // must agree.
        target.mGroupAView = Utils.findRequiredView(source, R.id.groupA_view, "field 'mGroupAView'");
        View view;
        view = Utils.findRequiredView(source, R.id.groupA_accept_view, "field 'mGroupAAcceptView' and method 'onGropAAcceptClicked'");
        target.mGroupAAcceptView = view;
        // Kept on the binding so unbind can detach the listener even after the target field is
        // nulled.
        this.groupAAcceptButton = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGropAAcceptClicked(v);
            }
        });
        View view2 = Utils.findRequiredView(source, R.id.groupA_skip_view, "method 'onGroupASkipClicked'");
        this.groupASkipButton = view2;
        view2.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View v) {
                target.onGroupASkipClicked(v);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ADMatchFragment target = this.target;
        if (target == null) {
            // A second unbind fails loudly instead of silently doing nothing.
            throw new IllegalStateException("Bindings already cleared.");
        } else {
            this.target = null;
            target.mGroupAView=null;
            target.mGroupAAcceptView=null;
            // The anonymous listeners capture the fragment, so removing them stops the views from
            // keeping it reachable.
            this.groupAAcceptButton.setOnClickListener(null);
            this.groupAAcceptButton = null;
            this.groupASkipButton.setOnClickListener(null);
            this.groupASkipButton = null;
        }
    }
}
