/*
 * Gives a view a ViewBinding wrapper with no named children, so callers reach subviews only
 * through the root that getRoot returns.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageRewardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageRewardBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageRewardBinding bind(@NonNull View rootView) {

        // No cast or lookup takes place.
        return new ItemRecycleChatMessageRewardBinding(rootView);
    }
}
