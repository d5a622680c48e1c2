package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.view.DefaultBtnTextView;

/**
 * Has no inflate method, so callers pass an already inflated view to bind. The root must be a
 * LinearLayout.
 */
public final class ItemLimitProductABinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final DefaultBtnTextView actionButton;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView text1;
    @NonNull
    public final TextView text2;
    @NonNull
    public final TextView text3;
    @NonNull
    public final TextView text4;

    private ItemLimitProductABinding(@NonNull LinearLayout rootLayout, @NonNull DefaultBtnTextView actionButton, @NonNull LinearLayout contentLayout, @NonNull TextView text1, @NonNull TextView text2, @NonNull TextView text3, @NonNull TextView text4) {
        this.rootLayout = rootLayout;
        this.actionButton = actionButton;
        this.contentLayout = contentLayout;
        this.text1 = text1;
        this.text2 = text2;
        this.text3 = text3;
        this.text4 = text4;
    }

    @NonNull
    public static ItemLimitProductABinding bind(@NonNull View rootView) {
        // missingId tracks the lookup in progress. If, say, text2 is absent, the message names
        // text2's ID and text3 and text4 are not searched.
        int missingId = 2131362394;
        DefaultBtnTextView actionButton = (DefaultBtnTextView) ViewBindings.findChildViewById(rootView, 2131362394);
        if (actionButton != null) {
            missingId = 2131363161;
            LinearLayout contentLayout = (LinearLayout) ViewBindings.findChildViewById(rootView, 2131363161);
            if (contentLayout != null) {
                missingId = 2131364241;
                TextView text1 = (TextView) ViewBindings.findChildViewById(rootView, 2131364241);
                if (text1 != null) {
                    missingId = 2131364348;
                    TextView text2 = (TextView) ViewBindings.findChildViewById(rootView, 2131364348);
                    if (text2 != null) {
                        missingId = 2131364349;
                        TextView text3 = (TextView) ViewBindings.findChildViewById(rootView, 2131364349);
                        if (text3 != null) {
                            missingId = 2131364350;
                            TextView text4 = (TextView) ViewBindings.findChildViewById(rootView, 2131364350);
                            if (text4 != null) {
                                // The cast throws ClassCastException if the root is not a
                                // LinearLayout.
                                return new ItemLimitProductABinding((LinearLayout) rootView, actionButton, contentLayout, text1, text2, text3, text4);
                            }
                        }
                    }
                }
            }
        }
        // Reached only after a null lookup. getResourceName gives a readable name instead of the
        // bare number.
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
