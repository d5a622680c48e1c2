/*
 * Pairs a view with the ViewBinding interface and nothing else; the static bind is the only way to
 * build one, since the constructor is private.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRoomEmojiLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRoomEmojiLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRoomEmojiLayoutBinding bind(@NonNull View rootView) {

        // Any View subtype is accepted.
        return new ItemRoomEmojiLayoutBinding(rootView);
    }
}
