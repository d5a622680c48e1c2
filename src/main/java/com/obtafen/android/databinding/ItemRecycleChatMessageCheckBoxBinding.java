/*
 * Holds one root view behind the ViewBinding interface; bind takes that view as is and getRoot
 * hands the same instance back.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleChatMessageCheckBoxBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleChatMessageCheckBoxBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleChatMessageCheckBoxBinding bind(@NonNull View rootView) {

        // Nothing is checked here; every call returns a new wrapper.
        return new ItemRecycleChatMessageCheckBoxBinding(rootView);
    }
}
