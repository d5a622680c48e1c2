/*
 * Binds the welcome screen's view tree: a FrameLayout root holding a ConstraintLayout, a logo
 * ImageView and three TextViews. inflate builds the tree from a fixed layout resource and passes
 * it to bind. bind finds the five children by ID in order and casts the root only while calling
 * the constructor. A missing child ends bind with a NullPointerException naming its resource.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * ViewBinding 欢迎界面
 */
public final class ActWelcomeBinding implements ViewBinding {
    /**
     * Unlike the other bindings here, this root has no second public field. welcomeLayout is a
     * child found by ID, not the root.
     */
    @NonNull
    private final android.widget.FrameLayout rootLayout;

    @NonNull
    public final ConstraintLayout welcomeLayout;

    @NonNull
    public final ImageView logoImage;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView actionText;

    private ActWelcomeBinding(
            @NonNull android.widget.FrameLayout rootLayout,
            @NonNull ConstraintLayout welcomeLayout,
            @NonNull ImageView logoImage,
            @NonNull TextView titleText,
            @NonNull TextView subtitleText,
            @NonNull TextView actionText) {
        this.rootLayout = rootLayout;
        this.welcomeLayout = welcomeLayout;
        this.logoImage = logoImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.actionText = actionText;
    }

    @NonNull
    public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * If attachToParent is true and parent is null, addView throws NullPointerException.
     * attachToRoot stays false so the layout root, not the parent, reaches bind.
     */
    @NonNull
    public static ActWelcomeBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(2131558462, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * The root is cast only in the constructor call. A root of the wrong type is therefore noticed
     * after all five children are found, and it throws ClassCastException rather than a
     * missing-view error.
     */
    @NonNull
    public static ActWelcomeBinding bind(@NonNull View root) {
        int id;

        // Stops at the first missing child view and reports its ID.
        missingId:
        {
            id = 2131362512;
            ConstraintLayout welcomeLayout = (ConstraintLayout) ViewBindings.findChildViewById(root, id);
            if (welcomeLayout == null) break missingId;

            id = 2131363033;
            ImageView logoImage = (ImageView) ViewBindings.findChildViewById(root, id);
            if (logoImage == null) break missingId;

            id = 2131364463;
            TextView titleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (titleText == null) break missingId;

            id = 2131364464;
            TextView subtitleText = (TextView) ViewBindings.findChildViewById(root, id);
            if (subtitleText == null) break missingId;

            id = 2131364465;
            TextView actionText = (TextView) ViewBindings.findChildViewById(root, id);
            if (actionText == null) break missingId;

            return new ActWelcomeBinding((android.widget.FrameLayout)root, welcomeLayout, logoImage, titleText, subtitleText, actionText);
        }
        // Reached only by a break out of the labeled block; id then holds the ID whose lookup
        // returned null.
        String resourceName = root.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    @Override
    @NonNull
    public android.widget.FrameLayout getRoot() {
        return rootLayout;
    }
}
