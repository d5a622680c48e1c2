/*
 * Binds a LinearLayout root that holds a message TextView and a retry TextView. bind requires both
 * children, checks the message first, and throws naming whichever one is absent.
 */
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
    public final TextView retryButton;

    /**
     * bind passes the same root object for both rootLayout and contentLayout.
     */
    private ItemNoNetBinding(@NonNull LinearLayout rootLayout, @NonNull TextView messageText, @NonNull LinearLayout contentLayout, @NonNull TextView retryButton) {
        this.rootLayout = rootLayout;
        this.messageText = messageText;
        this.contentLayout = contentLayout;
        this.retryButton = retryButton;
    }

    @NonNull
    public static ItemNoNetBinding bind(@NonNull View rootView) {
        // Each required child's ID is used directly in its error, so no missingId variable is
        // needed.
        TextView messageText = (TextView) ViewBindings.findChildViewById(rootView, 2131364440);
        if (messageText != null) {
            // contentLayout is the root itself, not a child lookup, so it cannot be missing; it
            // and rootLayout end up referencing the same LinearLayout.
            LinearLayout contentLayout = (LinearLayout) rootView;
            // The TextView type is inferred from the generic lookup, so no explicit cast appears
            // here.
            TextView retryButton = ViewBindings.findChildViewById(rootView, R.id.retry_button);
            if (retryButton != null) {
                return new ItemNoNetBinding((LinearLayout) rootView, messageText, contentLayout, retryButton);
            }
            // Reached when the message text exists but the retry view does not.
            String name = rootView.getResources().getResourceName(R.id.retry_button);
            throw new NullPointerException("Missing required view with ID: ".concat(name));
        }
        // Reached when the message text is absent; in that case the retry view is never looked up.
        String name = rootView.getResources().getResourceName(2131364440);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return this.rootLayout;
    }
}
