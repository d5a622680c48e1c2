/*
 * Wraps a root view for ViewBinding use, keeping it in one final field that getRoot returns and
 * that never changes after bind.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageAddFriendBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageAddFriendBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageAddFriendBinding bind(@NonNull View rootView) {

        // No lookup or cast is done, so binding cannot fail.
        return new ItemRecycleChatMessageAddFriendBinding(rootView);
    }
}
