/*
 * Pairs a view with the ViewBinding interface and nothing else; the static bind is the only way to
 * build one, since the constructor is private.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatFriendNewBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatFriendNewBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatFriendNewBinding bind(@NonNull View rootView) {

        // Any View subtype works as the root.
        return new ItemRecycleChatFriendNewBinding(rootView);
    }
}
