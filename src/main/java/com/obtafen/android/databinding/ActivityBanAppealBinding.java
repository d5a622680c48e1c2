/*
 * Wraps a layout whose root is a FrameLayout with no named children, so bind only checks and casts
 * the root. inflate builds it from a fixed layout resource, and the same view is stored as
 * rootLayout and contentLayout.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

public final class ActivityBanAppealBinding implements ViewBinding {
    @NonNull
    private final FrameLayout rootLayout;

    @NonNull
    public final FrameLayout contentLayout;

    private ActivityBanAppealBinding(@NonNull FrameLayout rootLayout, @NonNull FrameLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ActivityBanAppealBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static ActivityBanAppealBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558463, parent, false);
        if (attachToParent) parent.addView(root);

        return bind(root);
    }

    @NonNull
    public static ActivityBanAppealBinding bind(@NonNull View view) {
        // The explicit null check throws a NullPointerException with the message rootView. A
        // non-null view that is not a FrameLayout throws ClassCastException on the next cast.
        if (view == null) {
            throw new NullPointerException("rootView");
        }
        FrameLayout contentLayout = (FrameLayout) view;
        return new ActivityBanAppealBinding(contentLayout, contentLayout);
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return rootLayout;
    }
}
