/*
 * Binds a LinearLayout-rooted item built from a card, an image, left and right columns, and nine
 * texts. bind looks up thirteen children in a fixed order, each by a numeric resource ID, and
 * returns a binding only when all are present. The first absent child stops the search, and its
 * resource name goes into a NullPointerException. There is no inflate method, so callers supply an
 * already inflated root, and getRoot returns that same view cast to LinearLayout.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

/**
 * Every field is final and set once by the private constructor, which only bind calls, so all
 * thirteen children are non-null on any instance.
 */
public final class ItemLimitProductBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    /**
     * The androidx CardView is cast in bind, so the view under its ID must be a CardView or a
     * subclass of it.
     */
    @NonNull
    public final CardView cardView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final LinearLayout leftLayout;
    @NonNull
    public final LinearLayout rightLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;
    @NonNull
    public final TextView text5;
    @NonNull
    public final TextView text6;
    @NonNull
    public final TextView text7;
    @NonNull
    public final TextView text8;
    @NonNull
    public final TextView text9;

    private ItemLimitProductBinding(@NonNull LinearLayout rootLayout, @NonNull CardView cardView, @NonNull ImageView imageView, @NonNull LinearLayout leftLayout, @NonNull LinearLayout rightLayout, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4, @NonNull TextView text5, @NonNull TextView text6, @NonNull TextView text7, @NonNull TextView text8, @NonNull TextView text9) {
        this.rootLayout = rootLayout;
        this.cardView = cardView;
        this.imageView = imageView;
        this.leftLayout = leftLayout;
        this.rightLayout = rightLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
        this.text5 = text5;
        this.text6 = text6;
        this.text7 = text7;
        this.text8 = text8;
        this.text9 = text9;
    }

    @NonNull
    public static ItemLimitProductBinding bind(@NonNull View view) {
        // missingId tracks the ID about to be checked. With thirteen lookups, a miss on the fifth
        // (text1) leaves missingId at text1's ID, and the remaining eight lookups are skipped.
        int missingId = 2131362554;
        CardView cardView = (CardView) ViewBindings.findChildViewById(view, 2131362554);
        if (cardView != null) {
            missingId = 2131363001;
            ImageView imageView = (ImageView) ViewBindings.findChildViewById(view, 2131363001);
            if (imageView != null) {
                missingId = 2131363209;
                LinearLayout leftLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363209);
                if (leftLayout != null) {
                    missingId = 2131363210;
                    LinearLayout rightLayout = (LinearLayout) ViewBindings.findChildViewById(view, 2131363210);
                    if (rightLayout != null) {
                        missingId = 2131364216;
                        TextView text1 = (TextView) ViewBindings.findChildViewById(view, 2131364216);
                        if (text1 != null) {
                            missingId = 2131364217;
                            TextView text2 = (TextView) ViewBindings.findChildViewById(view, 2131364217);
                            if (text2 != null) {
                                missingId = 2131364218;
                                TextView text3 = (TextView) ViewBindings.findChildViewById(view, 2131364218);
                                if (text3 != null) {
                                    missingId = 2131364224;
                                    TextView text4 = (TextView) ViewBindings.findChildViewById(view, 2131364224);
                                    if (text4 != null) {
                                        missingId = 2131364225;
                                        TextView text5 = (TextView) ViewBindings.findChildViewById(view, 2131364225);
                                        if (text5 != null) {
                                            missingId = 2131364338;
                                            TextView text6 = (TextView) ViewBindings.findChildViewById(view, 2131364338);
                                            if (text6 != null) {
                                                missingId = 2131364344;
                                                TextView text7 = (TextView) ViewBindings.findChildViewById(view, 2131364344);
                                                if (text7 != null) {
                                                    missingId = 2131364345;
                                                    TextView text8 = (TextView) ViewBindings.findChildViewById(view, 2131364345);
                                                    if (text8 != null) {
                                                        missingId = 2131364346;
                                                        TextView text9 = (TextView) ViewBindings.findChildViewById(view, 2131364346);
                                                        if (text9 != null) {
                                                            // Reached only after all thirteen lookups succeed;
                                                            // the root cast to LinearLayout is the last check.
                                                            return new ItemLimitProductBinding((LinearLayout) view, cardView, imageView, leftLayout, rightLayout, text1, text2, text3, text4, text5, text6, text7, text8, text9);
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
            }
        }
        // getResourceName converts the numeric ID into a package:type/entry name for the message.
        String name = view.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
