/*
 * Binds an already inflated RelativeLayout hierarchy to typed fields so callers can reach its
 * image, layout and text children directly. bind(View) looks up each required child by numeric ID
 * in a fixed order and stops at the first one it cannot find, throwing an exception that names
 * that ID. When all are present, the private constructor stores them and getRoot hands back the
 * view that was passed in. The view is supplied by the caller, since no inflation happens here.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import common.widget.AutoMirrorImageView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewStageSixUserBinding implements ViewBinding {
    private final RelativeLayout rootView;
    public final CircleImageView avatarImage;
    public final AutoMirrorImageView mirrorImage;
    public final ImageView badgeImage;
    public final ImageView verifiedImage;
    public final ImageView genderImage;
    public final LinearLayout infoLayout;
    public final RelativeLayout contentLayout;
    /**
     * bind passes the root view itself here rather than a looked-up child, so this field and
     * getRoot() refer to the same object.
     */
    public final RelativeLayout headerLayout;
    public final FrameLayout frameContainer;
    public final TextView nameText;
    public final TextView bioText;
    public final TextView countText;
    /**
     * Called only from bind after every lookup has succeeded, so no field is ever null; arguments
     * map by position, and the third RelativeLayout parameter becomes headerLayout.
     */
    private ViewStageSixUserBinding(RelativeLayout relativeLayout, CircleImageView circleImageView, AutoMirrorImageView autoMirrorImageView, ImageView imageView, ImageView imageView2, ImageView imageView3, LinearLayout linearLayout, RelativeLayout relativeLayout2, RelativeLayout relativeLayout3, FrameLayout frameLayout, TextView textView, TextView textView2, TextView textView3) {
        this.rootView = relativeLayout;
        this.avatarImage = circleImageView;
        this.mirrorImage = autoMirrorImageView;
        this.badgeImage = imageView;
        this.verifiedImage = imageView2;
        this.genderImage = imageView3;
        this.infoLayout = linearLayout;
        this.contentLayout = relativeLayout2;
        this.headerLayout = relativeLayout3;
        this.frameContainer = frameLayout;
        this.nameText = textView;
        this.bioText = textView2;
        this.countText = textView3;
    }
    /**
     * The nested checks run in order and each failure skips all remaining lookups; view must be
     * non-null because it is used for both the lookups and the error message.
     */
    public static ViewStageSixUserBinding bind(View view) {
        // id always holds the ID being sought, so if this first lookup fails the exception names
        // it.
        int id = 2131362023;
        CircleImageView circleImageView = (CircleImageView) ViewBindings.findChildViewById(view, 2131362023);
        if (circleImageView != null) {
            id = 2131362297;
            AutoMirrorImageView autoMirrorImageView = (AutoMirrorImageView) ViewBindings.findChildViewById(view, 2131362297);
            if (autoMirrorImageView != null) {
                id = 2131362484;
                ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131362484);
                if (imageView != null) {
                    id = 2131362485;
                    ImageView imageView2 = (ImageView) ViewBindings.findChildViewById(view, 2131362485);
                    if (imageView2 != null) {
                        id = 2131362486;
                        ImageView imageView3 = (ImageView) ViewBindings.findChildViewById(view, 2131362486);
                        if (imageView3 != null) {
                            id = 2131362691;
                            LinearLayout linearLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131362691);
                            if (linearLayout != null) {
                                id = 2131363094;
                                RelativeLayout relativeLayout = (RelativeLayout) ViewBindings.findChildViewById(view, 2131363094);
                                if (relativeLayout != null) {
                                    // The cast comes after the content layout is found; a root
                                    // that is not a RelativeLayout throws ClassCastException here
                                    // instead of the missing-view error.
                                    RelativeLayout relativeLayout2 = (RelativeLayout) view;
                                    id = 2131363138;
                                    FrameLayout frameLayout = (FrameLayout) ViewBindings.findChildViewById(view, 2131363138);
                                    if (frameLayout != null) {
                                        id = 2131363925;
                                        TextView textView = (TextView) ViewBindings.findChildViewById(view, 2131363925);
                                        if (textView != null) {
                                            id = 2131363926;
                                            TextView textView2 = (TextView) ViewBindings.findChildViewById(view, 2131363926);
                                            if (textView2 != null) {
                                                id = 2131363927;
                                                TextView textView3 = (TextView) ViewBindings.findChildViewById(view, 2131363927);
                                                if (textView3 != null) {
                                                    // relativeLayout2, the root, is passed twice, as
                                                    // rootView and as headerLayout, while the child
                                                    // found by lookup becomes contentLayout.
                                                    return new ViewStageSixUserBinding(relativeLayout2, circleImageView, autoMirrorImageView, imageView, imageView2, imageView3, linearLayout, relativeLayout, relativeLayout2, frameLayout, textView, textView2, textView3);
                                                }
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a lookup returned null; getResourceName turns the recorded ID into its
        // resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(id)));
    }
    public RelativeLayout getRoot() {
        return this.rootView;
    }
}
