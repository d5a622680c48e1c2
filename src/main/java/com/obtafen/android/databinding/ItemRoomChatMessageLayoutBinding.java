/*
 * Gives a view a ViewBinding wrapper with no named children, so callers reach subviews only
 * through the root that getRoot returns.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRoomChatMessageLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRoomChatMessageLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRoomChatMessageLayoutBinding bind(@NonNull View rootView) {

        // The root is never cast, so any View subtype works.
        return new ItemRoomChatMessageLayoutBinding(rootView);
    }
}
