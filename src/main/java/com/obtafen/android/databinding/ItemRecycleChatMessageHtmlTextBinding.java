/*
 * Wraps a view as a ViewBinding with no child fields: bind stores the given root and getRoot
 * returns it unchanged.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageHtmlTextBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageHtmlTextBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageHtmlTextBinding bind(@NonNull View rootView) {

        // Each call builds a fresh wrapper around the same view without casting it.
        return new ItemRecycleChatMessageHtmlTextBinding(rootView);
    }
}
