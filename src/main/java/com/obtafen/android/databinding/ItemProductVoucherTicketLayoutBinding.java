/*
 * Binds a voucher-ticket row whose root is a FrameLayout and exposes its image, container, four
 * text views and divider as fields. bind looks up each child under the root in a fixed order and
 * stops at the first one it does not find. It casts the root only after all of them are found, so
 * every field of a returned instance holds a view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ItemProductVoucherTicketLayoutBinding implements ViewBinding {
    /**
     * Typed FrameLayout, so getRoot returns it with that type and callers need no cast.
     */
    @NonNull
    private final FrameLayout rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final ConstraintLayout container;

    @NonNull
    public final TextView titleText;

    @NonNull
    public final TextView subtitleText;

    @NonNull
    public final TextView priceText;

    @NonNull
    public final TextView expiryText;

    @NonNull
    public final View divider;

    private ItemProductVoucherTicketLayoutBinding(@NonNull FrameLayout rootView,
            @NonNull ImageView image, @NonNull ConstraintLayout container,
            @NonNull TextView titleText, @NonNull TextView subtitleText,
            @NonNull TextView priceText, @NonNull TextView expiryText, @NonNull View divider) {
        this.rootView = rootView;
        this.image = image;
        this.container = container;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
        this.priceText = priceText;
        this.expiryText = expiryText;
        this.divider = divider;
    }

    @Override
    @NonNull
    public FrameLayout getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemProductVoucherTicketLayoutBinding bind(@NonNull View rootView) {
        // The image and divider ids are written as integer literals, not R.id names; they still go
        // into i, so a failure reports them through getResourceName like the others.
        int i = 2131362963;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, 2131362963);
        if (image != null) {
            // i is set before each lookup, so it always names the view being sought; if titleText
            // is absent, i is R.id.title_text when the throw is reached.
            i = R.id.container;
            ConstraintLayout container = (ConstraintLayout) ViewBindings.findChildViewById(rootView, R.id.container);
            if (container != null) {
                i = R.id.title_text;
                TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.title_text);
                if (titleText != null) {
                    i = R.id.subtitle_text;
                    TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, R.id.subtitle_text);
                    if (subtitleText != null) {
                        i = R.id.price_text;
                        TextView priceText = (TextView) ViewBindings.findChildViewById(rootView, R.id.price_text);
                        if (priceText != null) {
                            i = R.id.expiry_text;
                            TextView expiryText = (TextView) ViewBindings.findChildViewById(rootView, R.id.expiry_text);
                            if (expiryText != null) {
                                i = 2131364557;
                                View divider = ViewBindings.findChildViewById(rootView, 2131364557);
                                if (divider != null) {
                                    // The cast follows every lookup, so a root that is not a
                                    // FrameLayout passes all the null checks and then fails here
                                    // with ClassCastException.
                                    return new ItemProductVoucherTicketLayoutBinding((FrameLayout) rootView, image, container,
                                            titleText, subtitleText, priceText, expiryText, divider);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached from any failed lookup; the message appends the resource name of i, which is the
        // first id not found.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
