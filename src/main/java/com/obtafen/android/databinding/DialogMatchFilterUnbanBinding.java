/*
 * Gives typed, final references to eight required views of an inflated dialog rooted in a
 * RelativeLayout: two ImageViews, two DefaultBtnTextViews and four TextViews. bind searches for
 * them in declaration order, throws naming the first id it cannot find, and otherwise returns the
 * complete binding. getRoot returns the RelativeLayout it was built on.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.view.DefaultBtnTextView;

public final class DialogMatchFilterUnbanBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView ivIcon;

    @NonNull
    public final TextView tvUnbanTip;

    /**
     * unbanBtn and unbanButton are separate required views with ids unban_btn and unban_button;
     * bind fails if either is absent.
     */
    @NonNull
    public final DefaultBtnTextView unbanBtn;

    @NonNull
    public final TextView watchAVideoTip;

    @NonNull
    public final TextView secondText;

    @NonNull
    public final ImageView iconImage;

    @NonNull
    public final DefaultBtnTextView unbanButton;

    @NonNull
    public final TextView firstText;

    /**
     * Private, so only bind builds an instance, and only after every argument has been found
     * non-null.
     */
    private DialogMatchFilterUnbanBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView ivIcon,
            @NonNull TextView tvUnbanTip,
            @NonNull DefaultBtnTextView unbanBtn,
            @NonNull TextView watchAVideoTip, @NonNull TextView secondText, @NonNull ImageView iconImage, @NonNull DefaultBtnTextView unbanButton, @NonNull TextView firstText) {
        this.rootView = rootView;
        this.ivIcon = ivIcon;
        this.tvUnbanTip = tvUnbanTip;
        this.unbanBtn = unbanBtn;
        this.watchAVideoTip = watchAVideoTip;
        this.secondText = secondText;
        this.iconImage = iconImage;
        this.unbanButton = unbanButton;
        this.firstText = firstText;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView is a RelativeLayout with all eight ids among its descendants; a
     * lookup never matches the root itself.
     */
    @NonNull
    public static DialogMatchFilterUnbanBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.iv_icon;
            ImageView ivIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivIcon == null) {
                break missingId;
            }

            id = R.id.tv_unban_tip;
            TextView tvUnbanTip = ViewBindings.findChildViewById(rootView, id);
            if (tvUnbanTip == null) {
                break missingId;
            }

            id = R.id.unban_btn;
            // If the view under unban_btn is not a DefaultBtnTextView, the implicit cast at this
            // assignment throws ClassCastException before the null check.
            DefaultBtnTextView unbanBtn = ViewBindings.findChildViewById(rootView, id);
            if (unbanBtn == null) {
                break missingId;
            }

            id = R.id.watch_a_video_tip;
            TextView watchAVideoTip = ViewBindings.findChildViewById(rootView, id);
            if (watchAVideoTip == null) {
                break missingId;
            }

            id = R.id.second_text;
            TextView secondText = ViewBindings.findChildViewById(rootView, id);
            if (secondText == null) {
                break missingId;
            }

            id = R.id.icon_image;
            ImageView iconImage = ViewBindings.findChildViewById(rootView, id);
            if (iconImage == null) {
                break missingId;
            }

            // Example: with the first six found and unban_button absent, id holds
            // R.id.unban_button at the break, so first_text is never searched and the message
            // names unban_button.
            id = R.id.unban_button;
            DefaultBtnTextView unbanButton = ViewBindings.findChildViewById(rootView, id);
            if (unbanButton == null) {
                break missingId;
            }

            id = R.id.first_text;
            TextView firstText = ViewBindings.findChildViewById(rootView, id);
            if (firstText == null) {
                break missingId;
            }

            // Four TextViews, two ImageViews and two DefaultBtnTextViews go in by position, so
            // swapping two of the same type still compiles; keep this order matched to the
            // constructor.
            return new DialogMatchFilterUnbanBinding((RelativeLayout) rootView, ivIcon, tvUnbanTip,
                    unbanBtn, watchAVideoTip, secondText, iconImage, unbanButton, firstText);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // A missing view is reported as a NullPointerException, so bind never returns null.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
