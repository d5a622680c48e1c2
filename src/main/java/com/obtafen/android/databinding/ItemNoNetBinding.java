package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import com.obtafen.android.R;

public final class ItemNoNetBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;
    @NonNull
    public final TextView messageText;
    @NonNull
    public final LinearLayout contentLayout;
    @NonNull
    public final TextView tvRetry;

    private ItemNoNetBinding(@NonNull LinearLayout rootLayout, @NonNull TextView messageText, @NonNull LinearLayout contentLayout, @NonNull TextView tvRetry) {
        this.rootLayout = rootLayout;
        this.tvRetry = tvRetry;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
    }

    @NonNull
    public static ItemNoNetBinding bind(@NonNull View rootView) {
        // The error names the first required child that is missing.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131364440);
        TextView tvRetry = (TextView) ViewBindings.findChildViewById(rootView, R.id.tv_retry);
        if (messageText != null && tvRetry != null) {
            // contentLayout is the root itself, since findChildViewById never matches the root
            // view. contentLayout and getRoot() return the same object.
            LinearLayout contentLayout = (LinearLayout) rootView;
            return new ItemNoNetBinding((LinearLayout) rootView, messageText, contentLayout, tvRetry);
        }
        String name = rootView.getResources().getResourceName(messageText == null ? 2131364440 : R.id.tv_retry);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
