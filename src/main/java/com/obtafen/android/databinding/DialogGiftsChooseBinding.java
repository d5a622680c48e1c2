/*
 * Gives typed, final references to seven required views of an inflated dialog rooted in a
 * RelativeLayout, including the custom GiftTabView, StoryLikeSlideGroup and DefaultCommonButton.
 * bind looks each child up by id in declaration order and either returns a binding with all fields
 * set or throws naming the first missing id. Because the custom view types are cast from the
 * generic lookup, the layout must declare those exact classes or subclasses of them for these ids.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.sendGift.view.GiftTabView;
import com.obtafen.android.app.view.DefaultCommonButton;
import com.obtafen.android.app.widget.StoryLikeSlideGroup;

public final class DialogGiftsChooseBinding implements ViewBinding {
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final DefaultCommonButton btnChoose;

    @NonNull
    public final GiftTabView giftTabView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final StoryLikeSlideGroup slideGroup;

    /**
     * topDivider and view are typed as plain View, so any view type under those ids is accepted.
     */
    @NonNull
    public final View topDivider;

    @NonNull
    public final TextView tvHeader;

    @NonNull
    public final View view;

    private DialogGiftsChooseBinding(@NonNull RelativeLayout rootView,
            @NonNull DefaultCommonButton btnChoose,
            @NonNull GiftTabView giftTabView,
            @NonNull LinearLayout llContent,
            @NonNull StoryLikeSlideGroup slideGroup, @NonNull View topDivider,
            @NonNull TextView tvHeader,
            @NonNull View view) {
        this.rootView = rootView;
        this.btnChoose = btnChoose;
        this.giftTabView = giftTabView;
        this.llContent = llContent;
        this.slideGroup = slideGroup;
        this.topDivider = topDivider;
        this.tvHeader = tvHeader;
        this.view = view;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * rootView must be a RelativeLayout; bind does not inflate, so the caller inflates the layout
     * first.
     */
    @NonNull
    public static DialogGiftsChooseBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.btn_choose;
            DefaultCommonButton btnChoose = ViewBindings.findChildViewById(rootView, id);
            if (btnChoose == null) {
                break missingId;
            }

            id = R.id.gift_tab_view;
            // A view with this id that is not a GiftTabView throws ClassCastException at this
            // assignment rather than breaking out.
            GiftTabView giftTabView = ViewBindings.findChildViewById(rootView, id);
            if (giftTabView == null) {
                break missingId;
            }

            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.slide_group;
            StoryLikeSlideGroup slideGroup = ViewBindings.findChildViewById(rootView, id);
            if (slideGroup == null) {
                break missingId;
            }

            id = R.id.top_divider;
            View topDivider = ViewBindings.findChildViewById(rootView, id);
            if (topDivider == null) {
                break missingId;
            }

            id = R.id.tv_header;
            TextView tvHeader = ViewBindings.findChildViewById(rootView, id);
            if (tvHeader == null) {
                break missingId;
            }

            // Example: if only view is missing, the six earlier lookups pass, id equals R.id.view
            // at the break, and the message names view.
            id = R.id.view;
            View view = ViewBindings.findChildViewById(rootView, id);
            if (view == null) {
                break missingId;
            }

            // Reached only when all seven lookups returned non-null; the cast then fixes the root
            // type.
            return new DialogGiftsChooseBinding((RelativeLayout) rootView, btnChoose, giftTabView,
                    llContent, slideGroup, topDivider, tvHeader, view);
        }
        String missingId = rootView.getResources().getResourceName(id);
        // getResourceName turns the int id into its full resource name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
