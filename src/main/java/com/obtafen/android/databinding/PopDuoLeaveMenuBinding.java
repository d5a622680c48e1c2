/*
 * Binds a leave-menu pop-up rooted at a LinearLayout: an icon, an inner layout, two texts, a
 * divider, leave-team and leave-match texts and a line view. bind resolves each child by ID in
 * order, stops at the first missing one and throws a NullPointerException with its resource name.
 * The root is cast once, and that same object becomes both the private root returned by getRoot
 * and the public secondLayout field, so changes made through either reference affect the same
 * view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obtafen.android.R;

public final class PopDuoLeaveMenuBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView iconView;

    /**
     * Found by ID under the root, so unlike secondLayout it is a separate view from the one
     * returned by getRoot.
     */
    @NonNull
    public final LinearLayout firstLayout;

    @NonNull
    public final LinearLayout secondLayout;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView messageText;

    /**
     * Typed as plain View, so any view class under this ID is accepted without a narrower cast.
     */
    @NonNull
    public final View dividerView;

    @NonNull
    public final TextView tvLeaveTeam;

    @NonNull
    public final View viewLine;

    @NonNull
    public final TextView tvLeaveMatch;

    private PopDuoLeaveMenuBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView iconView,
            @NonNull LinearLayout firstLayout,
            @NonNull LinearLayout secondLayout,
            @NonNull TextView titleText,
            @NonNull TextView messageText,
            @NonNull View dividerView
    , @NonNull TextView tvLeaveTeam, @NonNull View viewLine, @NonNull TextView tvLeaveMatch) {
        this.rootLayout = rootLayout;
        this.iconView = iconView;
        this.firstLayout = firstLayout;
        this.secondLayout = secondLayout;
        this.titleText = titleText;
        this.messageText = messageText;
        this.dividerView = dividerView;
        this.tvLeaveTeam = tvLeaveTeam;
        this.viewLine = viewLine;
        this.tvLeaveMatch = tvLeaveMatch;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopDuoLeaveMenuBinding bind(
            @NonNull View rootView
    ) {
        int id;
        missingId: {
            // The icon is looked up first; if it is missing, the exception names this ID and none
            // of the later views are searched.
            id = 2131362388;
            ImageView iconView = ViewBindings.findChildViewById(rootView, id);
            if (iconView == null) {
                break missingId;
            }

            id = 2131362659;
            LinearLayout firstLayout = ViewBindings.findChildViewById(rootView, id);
            if (firstLayout == null) {
                break missingId;
            }

            // The root view itself serves as the second layout
            LinearLayout secondLayout = (LinearLayout) rootView;

            // The cast of the root to LinearLayout has already run by this point, so a root of
            // another type fails with ClassCastException here, before titleText is searched.
            id = 2131364377;
            TextView titleText = ViewBindings.findChildViewById(rootView, id);
            if (titleText == null) {
                break missingId;
            }

            id = 2131364378;
            TextView messageText = ViewBindings.findChildViewById(rootView, id);
            if (messageText == null) {
                break missingId;
            }

            id = 2131364858;
            View dividerView = ViewBindings.findChildViewById(rootView, id);
            if (dividerView == null) {
                break missingId;
            }

            // The last three lookups use R.id constants rather than literal numbers but follow the
            // same null check and break.
            id = R.id.tv_leave_team;
            TextView tvLeaveTeam = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaveTeam == null) {
                break missingId;
            }

            id = R.id.view_line;
            View viewLine = ViewBindings.findChildViewById(rootView, id);
            if (viewLine == null) {
                break missingId;
            }

            id = R.id.tv_leave_match;
            TextView tvLeaveMatch = ViewBindings.findChildViewById(rootView, id);
            if (tvLeaveMatch == null) {
                break missingId;
            }

            // The cast root is passed twice, first as the root returned by getRoot and again as
            // secondLayout.
            return new PopDuoLeaveMenuBinding(
                    secondLayout,
                    iconView,
                    firstLayout,
                    secondLayout,
                    titleText,
                    messageText,
                    dividerView
            , tvLeaveTeam, viewLine, tvLeaveMatch);
        }

        String resourceName = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
