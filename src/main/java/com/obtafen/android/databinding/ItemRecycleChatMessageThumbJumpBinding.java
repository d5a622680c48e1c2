/*
 * Wraps a view as a ViewBinding with no child fields: bind stores the given root and getRoot
 * returns it unchanged.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageThumbJumpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageThumbJumpBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageThumbJumpBinding bind(@NonNull View rootView) {

        // Each call builds a fresh wrapper around the same view without casting it.
        return new ItemRecycleChatMessageThumbJumpBinding(rootView);
    }
}
