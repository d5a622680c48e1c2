/*
 * Binds a ConstraintLayout-rooted item view to seven typed child references. inflate builds the
 * view from a layout resource and passes it to bind. bind looks up each required child by resource
 * ID and either returns a binding holding all of them or throws. Callers read the public fields
 * directly, and getRoot returns the same root that bind received.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Instances are created only by bind, so every field is non-null once an object exists.
 */
public final class ItemHayPlusProductBinding implements ViewBinding {
    @NonNull
    private final ConstraintLayout rootLayout;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View separatorView;
    @NonNull
    public final RelativeLayout container;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView priceText;
    @NonNull
    public final TextView subtitleText;
    @NonNull
    public final TextView badgeText;

    private ItemHayPlusProductBinding(@NonNull ConstraintLayout rootLayout, @NonNull ImageView imageView, @NonNull View separatorView, @NonNull RelativeLayout container, @NonNull TextView titleText, @NonNull TextView priceText, @NonNull TextView subtitleText, @NonNull TextView badgeText) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.separatorView = separatorView;
        this.container = container;
        this.titleText = titleText;
        this.priceText = priceText;
        this.subtitleText = subtitleText;
        this.badgeText = badgeText;
    }

    @NonNull
    public static ItemHayPlusProductBinding bind(@NonNull View rootView) {
        // missingId is updated just before each lookup, so when any lookup returns null and
        // control falls out of the nesting, it holds the ID of the first absent child. For
        // example, if the image and separator are found but the RelativeLayout is not, it holds
        // the third ID checked, and the later children are never looked up.
        int missingId = 2131362902;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131362902);
        if (imageView != null) {
            missingId = 2131363101;
            View separatorView = ViewBindings.findChildViewById(rootView, 2131363101);
            if (separatorView != null) {
                missingId = 2131363255;
                RelativeLayout container = (RelativeLayout) ViewBindings.findChildViewById(rootView, 2131363255);
                if (container != null) {
                    missingId = 2131364106;
                    TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131364106);
                    if (titleText != null) {
                        missingId = 2131364129;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, 2131364129);
                        if (priceText != null) {
                            missingId = 2131364337;
                            TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131364337);
                            if (subtitleText != null) {
                                missingId = 2131364355;
                                TextView badgeText = (TextView) ViewBindings.findChildViewById(rootView, 2131364355);
                                if (badgeText != null) {
                                    // The root itself is cast here, so a root that is not a
                                    // ConstraintLayout fails with ClassCastException even when
                                    // every child exists.
                                    return new ItemHayPlusProductBinding((ConstraintLayout) rootView, imageView, separatorView, container, titleText, priceText, subtitleText, badgeText);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Turns the numeric ID into its resource name so the NullPointerException message names
        // the absent view.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @NonNull
    public static ItemHayPlusProductBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflating with attachToParent false lets the parent supply layout parameters without
        // adding the view. The view is added below only on request, so passing true with a null
        // parent fails at addView.
        View root = inflater.inflate(2131558794, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return this.rootLayout;
    }
}
