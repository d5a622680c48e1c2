/*
 * Holds typed references to the views of a login-type layout whose root is a FrameLayout: an
 * image, three DefaultCommonButton views, two LinearLayout containers, a RecyclerView and four
 * TextView fields. The static bind method is the only way to get an instance, because the
 * constructor is private. bind searches the given root for each child by resource ID in a fixed
 * order and throws on the first one that is absent, so it never returns a binding with an empty
 * field. The constructor only stores what bind found, and getRoot hands back the same root view
 * that was passed to bind.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultCommonButton;

/**
 * Callers must inflate the layout themselves and pass its root to bind, since this class offers no
 * inflate method.
 */
public final class LayoutLoginTypeBinding implements ViewBinding {

    /**
     * Kept private and reached through getRoot; bind fills it with the very view it searched, cast
     * to FrameLayout.
     */
    @NonNull
    private final FrameLayout rootLayout;

    /**
     * Public final fields are set once in the constructor and never reassigned, so a binding stays
     * tied to the hierarchy it was bound to; a new inflation needs a new bind call.
     */
    @NonNull
    public final ImageView imageView;

    @NonNull
    public final DefaultCommonButton firstButton;

    @NonNull
    public final DefaultCommonButton secondButton;

    @NonNull
    public final DefaultCommonButton thirdButton;

    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    /**
     * Bound like the other views; nothing in this class sets an adapter or layout manager on it,
     * so the code using the binding has to supply them.
     */
    @NonNull
    public final RecyclerView recyclerView;

    @NonNull
    public final TextView titleView;

    @NonNull
    public final TextView subtitleView;

    @NonNull
    public final TextView descriptionView;

    @NonNull
    public final TextView footerView;

    // Constructor to hold all the views, assigned once via bind()
    private LayoutLoginTypeBinding(
            @NonNull FrameLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull DefaultCommonButton firstButton,
            @NonNull DefaultCommonButton secondButton,
            @NonNull DefaultCommonButton thirdButton,
            @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout,
            @NonNull RecyclerView recyclerView,
            @NonNull TextView titleView,
            @NonNull TextView subtitleView,
            @NonNull TextView descriptionView,
            @NonNull TextView footerView) {

        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.firstButton = firstButton;
        this.secondButton = secondButton;
        this.thirdButton = thirdButton;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.recyclerView = recyclerView;
        this.titleView = titleView;
        this.subtitleView = subtitleView;
        this.descriptionView = descriptionView;
        this.footerView = footerView;
    }

    // Return the root view of the layout
    @NonNull
    @Override
    public FrameLayout getRoot() {
        return rootLayout;
    }

    // Called to bind a given view to this binding, initializing references
    @NonNull
    public static LayoutLoginTypeBinding bind(@NonNull View view) {
        // Declared outside the labeled block so that, after a break, it still holds the ID of the
        // lookup that failed and can be named in the exception.
        int id;
        // Each break missingId jumps past the return to the error path below; lookups run in the
        // listed order, so if several views are absent only the first one in this order is
        // reported.
        missingId: {
            id = 2131362523;
            // ViewBindings.findChildViewById searches the views under the given root, not the root
            // itself, and returns null when nothing matches; a view with this ID but of another
            // class would fail with ClassCastException rather than take the null path.
            ImageView imageView = ViewBindings.findChildViewById(view, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131362683;
            DefaultCommonButton firstButton = ViewBindings.findChildViewById(view, id);
            if (firstButton == null) {
                break missingId;
            }

            id = 2131362685;
            DefaultCommonButton secondButton = ViewBindings.findChildViewById(view, id);
            if (secondButton == null) {
                break missingId;
            }

            id = 2131362686;
            DefaultCommonButton thirdButton = ViewBindings.findChildViewById(view, id);
            if (thirdButton == null) {
                break missingId;
            }

            id = 2131362805;
            LinearLayout firstLayout = ViewBindings.findChildViewById(view, id);
            if (firstLayout == null) {
                break missingId;
            }

            id = 2131362806;
            LinearLayout secondLayout = ViewBindings.findChildViewById(view, id);
            if (secondLayout == null) {
                break missingId;
            }

            id = 2131363201;
            RecyclerView recyclerView = ViewBindings.findChildViewById(view, id);
            if (recyclerView == null) {
                break missingId;
            }

            id = 2131364327;
            TextView titleView = ViewBindings.findChildViewById(view, id);
            if (titleView == null) {
                break missingId;
            }

            id = 2131364402;
            TextView subtitleView = ViewBindings.findChildViewById(view, id);
            if (subtitleView == null) {
                break missingId;
            }

            id = 2131364404;
            TextView descriptionView = ViewBindings.findChildViewById(view, id);
            if (descriptionView == null) {
                break missingId;
            }

            // Last lookup; once it succeeds the root is cast to FrameLayout for the return, which
            // throws ClassCastException if bind was handed a root of another type.
            id = 2131364407;
            TextView footerView = ViewBindings.findChildViewById(view, id);
            if (footerView == null) {
                break missingId;
            }

            // Create a new instance of the binding class with all views assigned
            return new LayoutLoginTypeBinding(
                    (FrameLayout) view,
                    imageView,
                    firstButton,
                    secondButton,
                    thirdButton,
                    firstLayout,
                    secondLayout,
                    recyclerView,
                    titleView,
                    subtitleView,
                    descriptionView,
                    footerView);
        }

        // Handle any missing views (e.g., incorrect layout or mismatched IDs)
        String resourceName = view.getResources().getResourceName(id);
        // getResourceName turns the failing numeric ID into its resource name, so a mismatched
        // layout is reported by name rather than by number, and the caller gets an exception
        // instead of a partly filled binding.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
