/*
 * Binds a discover-stage layout whose root is a RelativeLayout. The layout holds an action
 * DefaultBtnTextView, four TextView fields, a circular avatar, a DiscoverPointLoadingView, a
 * DonutProgress, two FrameLayout containers, two images, a TopicLabelLayout, a child
 * RelativeLayout and a LinearLayout. bind runs fifteen ID lookups in a fixed order and breaks to a
 * NullPointerException naming the first one that returns null. Only then does it cast the root and
 * call the private constructor, which stores every view in a public final field and the root in
 * the private field behind getRoot. Several IDs match those in ViewDiscoverStageThreeDuoBinding,
 * so code touching those shared views can work with either layout's binding.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.mvp.discover.view.DiscoverPointLoadingView;
import com.obtafen.android.app.mvp.discover.view.TopicLabelLayout;
import com.obtafen.android.app.view.DefaultBtnTextView;

import de.hdodenhof.circleimageview.CircleImageView;

public final class ViewDiscoverStageThreeOneBinding implements ViewBinding {
    /**
     * Typed as RelativeLayout, unlike ViewDiscoverStageThreeDuoBinding's LinearLayout root, so
     * getRoot returns a RelativeLayout here.
     */
    @NonNull
    private final RelativeLayout rootLayout;

    @NonNull
    public final DefaultBtnTextView actionButton;

    @NonNull
    public final TextView textView;

    /**
     * Must be a CircleImageView under its ID, or the lookup fails with ClassCastException instead
     * of the missing-view error.
     */
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final DiscoverPointLoadingView loadingView;

    /**
     * The progress widget is bound like any other view; this class reads or sets none of its
     * values.
     */
    @NonNull
    public final DonutProgress progressDonut;

    @NonNull
    public final FrameLayout frameLayout;

    @NonNull
    public final ImageView imageView;

    /**
     * A second FrameLayout under a different ID from frameLayout; the numeric suffix only marks
     * lookup order.
     */
    @NonNull
    public final FrameLayout frameLayout2;

    /**
     * Must be a TopicLabelLayout for the lookup to succeed; this class only stores the reference.
     */
    @NonNull
    public final TopicLabelLayout topicLabelLayout;

    @NonNull
    public final TextView textView2;

    @NonNull
    public final ImageView imageView2;

    @NonNull
    public final TextView textView3;

    @NonNull
    public final TextView textView4;


    /**
     * A child RelativeLayout found by ID, separate from the root RelativeLayout, because the
     * lookup searches only under the root.
     */
    @NonNull
    public final RelativeLayout relativeLayout;

    @NonNull
    public final LinearLayout linearLayout;

    private ViewDiscoverStageThreeOneBinding(
            @NonNull RelativeLayout rootLayout,
            @NonNull DefaultBtnTextView actionButton,
            @NonNull TextView textView,
            @NonNull CircleImageView avatarImage,
            @NonNull DiscoverPointLoadingView loadingView,
            @NonNull DonutProgress progressDonut,
            @NonNull FrameLayout frameLayout,
            @NonNull ImageView imageView,
            @NonNull FrameLayout frameLayout2,
            @NonNull TopicLabelLayout topicLabelLayout,
            @NonNull TextView textView2,
            @NonNull ImageView imageView2,
            @NonNull TextView textView3,
            @NonNull TextView textView4,
            @NonNull RelativeLayout relativeLayout,
            @NonNull LinearLayout linearLayout
    ) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.textView = textView;
        this.avatarImage = avatarImage;
        this.loadingView = loadingView;
        this.progressDonut = progressDonut;
        this.frameLayout = frameLayout;
        this.imageView = imageView;
        this.frameLayout2 = frameLayout2;
        this.topicLabelLayout = topicLabelLayout;
        this.textView2 = textView2;
        this.imageView2 = imageView2;
        this.textView3 = textView3;
        this.textView4 = textView4;
        this.relativeLayout = relativeLayout;
        this.linearLayout = linearLayout;
    }

    @NonNull
    @Override
    public RelativeLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static ViewDiscoverStageThreeOneBinding bind(
            @NonNull View rootView
    ) {
        // Try to find all required views by ID
        int id;
        // id is set before every lookup so that a break leaves it holding the ID that returned
        // null.
        missingId: {
            // This ID and the next one are the same values as the first two lookups in
            // ViewDiscoverStageThreeDuoBinding, so the two layouts share these view IDs.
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

            id = 2131362064;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362107;
            DiscoverPointLoadingView loadingView = ViewBindings.findChildViewById(rootView, id);
            if (loadingView == null) {
                break missingId;
            }

            // A missing progress view stops the lookups here, so later views such as frameLayout
            // are never searched in that case.
            id = 2131362188;
            DonutProgress progressDonut = ViewBindings.findChildViewById(rootView, id);
            if (progressDonut == null) {
                break missingId;
            }

            id = 2131362252;
            FrameLayout frameLayout = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout == null) {
                break missingId;
            }

            id = 2131362451;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            id = 2131363247;
            FrameLayout frameLayout2 = ViewBindings.findChildViewById(rootView, id);
            if (frameLayout2 == null) {
                break missingId;
            }

            id = 2131364074;
            TopicLabelLayout topicLabelLayout = ViewBindings.findChildViewById(rootView, id);
            if (topicLabelLayout == null) {
                break missingId;
            }

            id = 2131364176;
            TextView textView2 = ViewBindings.findChildViewById(rootView, id);
            if (textView2 == null) {
                break missingId;
            }

            id = 2131364304;
            ImageView imageView2 = ViewBindings.findChildViewById(rootView, id);
            if (imageView2 == null) {
                break missingId;
            }

            // Same ID value as textView2 in ViewDiscoverStageThreeDuoBinding, though here it is
            // stored as textView3 because two TextView lookups come first.
            id = 2131364420;
            TextView textView3 = ViewBindings.findChildViewById(rootView, id);
            if (textView3 == null) {
                break missingId;
            }

            id = 2131364442;
            TextView textView4 = ViewBindings.findChildViewById(rootView, id);
            if (textView4 == null) {
                break missingId;
            }

            id = 2131364827;
            RelativeLayout relativeLayout = ViewBindings.findChildViewById(rootView, id);
            if (relativeLayout == null) {
                break missingId;
            }

            // Last lookup; after it, the root is cast to RelativeLayout for the return, which
            // throws ClassCastException if the root has another type.
            id = 2131364916;
            LinearLayout linearLayout = ViewBindings.findChildViewById(rootView, id);
            if (linearLayout == null) {
                break missingId;
            }

            return new ViewDiscoverStageThreeOneBinding(
                    (RelativeLayout) rootView,
                    actionButton,
                    textView,
                    avatarImage,
                    loadingView,
                    progressDonut,
                    frameLayout,
                    imageView,
                    frameLayout2,
                    topicLabelLayout,
                    textView2,
                    imageView2,
                    textView3,
                    textView4,
                    relativeLayout,
                    linearLayout);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        // Only the first missing view in lookup order is reported, even if later views are also
        // absent.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
