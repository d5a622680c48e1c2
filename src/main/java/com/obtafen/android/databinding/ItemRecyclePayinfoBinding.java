/*
 * Gives a view a ViewBinding wrapper with no named children, so callers reach subviews only
 * through the root that getRoot returns.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecyclePayinfoBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecyclePayinfoBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecyclePayinfoBinding bind(@NonNull View rootView) {

        // No cast or lookup takes place.
        return new ItemRecyclePayinfoBinding(rootView);
    }
}
