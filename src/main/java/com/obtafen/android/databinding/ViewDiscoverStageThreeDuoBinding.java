/*
 * Binds a discover-stage layout rooted at a LinearLayout. It holds an action DefaultBtnTextView,
 * two TextView fields, a DiscoverPointLoadingView, a FrameLayout, a RecyclerView, a RelativeLayout
 * and an inner LinearLayout. bind checks all eight children by ID in a fixed order and throws a
 * NullPointerException naming the first one absent. Only when all eight are found does it cast the
 * root and build the binding. Fields are public and final so callers reach the views directly,
 * while the root is read through getRoot.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.mvp.discover.view.DiscoverPointLoadingView;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class ViewDiscoverStageThreeDuoBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final DefaultBtnTextView actionButton;

    @NonNull
    public final TextView textView;

    /**
     * Its class must be DiscoverPointLoadingView for the lookup to succeed; a plain view under the
     * same ID would fail with ClassCastException.
     */
    @NonNull
    public final DiscoverPointLoadingView loadingView;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final RecyclerView recyclerView;

    /**
     * Named by order only: it is the second TextView bound, found under its own ID, and it is not
     * related to textView by anything in this class.
     */
    @NonNull
    public final TextView textView2;

    @NonNull
    public final RelativeLayout relativeLayout;

    /**
     * A child found by ID, distinct from the root LinearLayout returned by getRoot, because
     * findChildViewById never matches the root itself.
     */
    @NonNull
    public final LinearLayout linearLayout;

    private ViewDiscoverStageThreeDuoBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull DefaultBtnTextView actionButton,
            @NonNull TextView textView,
            @NonNull DiscoverPointLoadingView loadingView,
            @NonNull FrameLayout frameLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView textView2,
            @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout linearLayout
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.textView = textView;
        this.loadingView = loadingView;
        this.frameLayout = frameLayout;
        this.recyclerView = recyclerView;
        this.textView2 = textView2;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewDiscoverStageThreeDuoBinding bind(
            @NonNull View rootView
    ) {
        // Try to find all required views by ID
        int id;
        // Any break below skips the constructor call, so no binding is created unless every lookup
        // returned non-null.
        missingId: {
            id = 2131361949;
            DefaultBtnTextView actionButton = ViewBindings.findChildViewById(rootView, id);
            if (actionButton == null) {
                break missingId;
            }

            id = 2131362005;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131362107;
            DiscoverPointLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            id = 2131362252;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            // The same ID value is looked up in PopDuoChatMsgUserListBinding; because each search
            // is limited to the given root, the two layouts do not clash.
            id = 2131363349;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364420;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            // A child RelativeLayout under the root; it is not the root, which is a LinearLayout
            // here.
            id = 2131364827;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            id = 2131364916;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            return new ViewDiscoverStageThreeDuoBinding(
                    (LinearLayout) rootView,
                    actionButton,
                    textView,
                    loadingView,
                    frameLayout,
                    recyclerView,
                    textView2,
                    relativeLayout,
                    linearLayout);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        // The failing ID left in id by the break is turned into its resource name, so the message
        // names the view the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
