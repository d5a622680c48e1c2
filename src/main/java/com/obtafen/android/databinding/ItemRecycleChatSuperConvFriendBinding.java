/*
 * Wraps a root view for ViewBinding use, keeping it in one final field that getRoot returns and
 * that never changes after bind.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatSuperConvFriendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatSuperConvFriendBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatSuperConvFriendBinding bind(@NonNull View rootView) {

        // No lookup or cast is done, so binding cannot fail.
        return new ItemRecycleChatSuperConvFriendBinding(rootView);
    }
}
