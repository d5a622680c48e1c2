/*
 * Binds a duo-stage layout whose root is a ConstraintLayout. It holds an inner ConstraintLayout,
 * two FrameLayout containers, three LinearLayout containers, two images, two DefaultCommonButton
 * views and three TextView fields. bind looks up all thirteen children by ID in a fixed order and
 * throws a NullPointerException naming the first one missing. Once every lookup succeeds, it casts
 * the root to ConstraintLayout and passes all fourteen views to the private constructor. getRoot
 * returns the root, and each child is exposed as a public final field that is set once.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

public final class ViewDuoStageOneBinding implements ViewBinding {
    /**
     * The outer ConstraintLayout that bind received; it is a different view from the
     * constraintLayout field.
     */
    @NonNull
    private final ConstraintLayout rootLayout;

    /**
     * An inner ConstraintLayout found by ID under the root; findChildViewById does not match the
     * root, so this never refers to the same view as getRoot.
     */
    @NonNull
    public final ConstraintLayout constraintLayout;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final FrameLayout frameLayout2;

    @NonNull
    public final LinearLayout linearLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final LinearLayout linearLayout2;

    @NonNull
    public final LinearLayout linearLayout3;

    /**
     * Must be a DefaultCommonButton under its ID; a view of another class there fails with
     * ClassCastException.
     */
    @NonNull
    public final DefaultCommonButton button;

    @NonNull
    public final TextView textView;

    @NonNull
    public final TextView textView2;

    /**
     * A second DefaultCommonButton under a different ID; button and button2 are distinct views,
     * named only by lookup order.
     */
    @NonNull
    public final DefaultCommonButton button2;

    @NonNull
    public final TextView textView3;

    private ViewDuoStageOneBinding(
            @NonNull ConstraintLayout rootLayout,
            @NonNull ConstraintLayout constraintLayout,
            @NonNull FrameLayout frameLayout,
            @NonNull FrameLayout frameLayout2,
            @NonNull LinearLayout linearLayout,
            @NonNull ImageView imageView,
            @NonNull ImageView imageView2,
            @NonNull LinearLayout linearLayout2,
            @NonNull LinearLayout linearLayout3,
            @NonNull DefaultCommonButton button,
            @NonNull TextView textView,
            @NonNull TextView textView2,
            @NonNull DefaultCommonButton button2,
            @NonNull TextView textView3
    ) {
        this.rootLayout = rootLayout;
        this.constraintLayout = constraintLayout;
        this.frameLayout = frameLayout;
        this.frameLayout2 = frameLayout2;
        this.linearLayout = linearLayout;
        this.imageView = imageView;
        this.imageView2 = imageView2;
        this.linearLayout2 = linearLayout2;
        this.linearLayout3 = linearLayout3;
        this.button = button;
        this.textView = textView;
        this.textView2 = textView2;
        this.button2 = button2;
        this.textView3 = textView3;
    }

    @NonNull
    @Override
    public ConstraintLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewDuoStageOneBinding bind(@NonNull View rootView) {
        // Try to find all required views by ID
        int id;
        // Leaving this block by break skips the constructor, so a binding exists only when all
        // thirteen lookups returned non-null.
        missingId: {
            // The inner ConstraintLayout is checked first; if it is missing, the exception names
            // its ID and no other view is searched.
            id = 2131362071;
            ConstraintLayout constraintLayout = ViewBindings.findChildViewById(rootView, id);
            if (constraintLayout == null) {
                break missingId;
            }

            id = 2131362257;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131362258;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            id = 2131362278;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            id = 2131362506;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362511;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            id = 2131362791;
            LinearLayout linearLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout2 == null) {
                break missingId;
            }

            id = 2131362797;
            LinearLayout linearLayout3 = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout3 == null) {
                break missingId;
            }

            // The first DefaultCommonButton lookup; a failure here reports this ID even if button2
            // or the texts are missing too.
            id = 2131364113;
            DefaultCommonButton button = ViewBindings.findChildViewById(rootView, id);
            if (button == null) {
                break missingId;
            }

            id = 2131364350;
            TextView textView = ViewBindings.findChildViewById(rootView, id);
            if (textView == null) {
                break missingId;
            }

            id = 2131364379;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131364650;
            DefaultCommonButton button2 = ViewBindings.findChildViewById(rootView, id);
            if (button2 == null) {
                break missingId;
            }

            // Last lookup; after it succeeds, the root is cast to ConstraintLayout for the return,
            // which throws ClassCastException if the root has another type.
            id = 2131364653;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            return new ViewDuoStageOneBinding(
                    (ConstraintLayout) rootView,
                    constraintLayout,
                    frameLayout,
                    frameLayout2,
                    linearLayout,
                    imageView,
                    imageView2,
                    linearLayout2,
                    linearLayout3,
                    button,
                    textView,
                    textView2,
                    button2,
                    textView3);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        // The message carries the resource name of the ID left in id by the break, which
        // identifies the child the layout lacks.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
