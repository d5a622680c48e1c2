/*
 * Holds one root view behind the ViewBinding interface; bind takes that view as is and getRoot
 * hands the same instance back.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageImageJumpBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageImageJumpBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageImageJumpBinding bind(@NonNull View rootView) {

        // No child lookup happens, so nothing is thrown.
        return new ItemRecycleChatMessageImageJumpBinding(rootView);
    }
}
