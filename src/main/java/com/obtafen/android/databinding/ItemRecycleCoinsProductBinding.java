/*
 * Wraps a view as a ViewBinding with no child fields: bind stores the given root and getRoot
 * returns it unchanged.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleCoinsProductBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleCoinsProductBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleCoinsProductBinding bind(@NonNull View rootView) {

        // No child lookup happens, so no missing-view exception is possible.
        return new ItemRecycleCoinsProductBinding(rootView);
    }
}
