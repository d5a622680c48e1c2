package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemNoNetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout contentLayout;

    private ItemNoNetBinding(@NonNull LinearLayout rootLayout, @NonNull TextView messageText, @NonNull LinearLayout contentLayout) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ItemNoNetBinding bind(@NonNull View rootView) {
        // With only one required child, its ID is used directly in the error and no missingId
        // variable is needed.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131364440);
        if (messageText != null) {
            // contentLayout is the root itself, since findChildViewById never matches the root
            // view. contentLayout and getRoot() return the same object.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new ItemNoNetBinding((LinearLayout) rootView, messageText, contentLayout);
        }
        String name = rootView.getResources().getResourceName(2131364440);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
