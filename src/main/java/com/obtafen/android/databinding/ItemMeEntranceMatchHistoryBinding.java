/*
 * Wraps a root view that is itself a MeButtonLayout and does no child lookups. bind only checks
 * the root for null and casts it, and getRoot returns it unchanged.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.app.mvp.me.MeButtonLayout;

public final class ItemMeEntranceMatchHistoryBinding implements ViewBinding {
    @NonNull
    private final MeButtonLayout rootView;

    private ItemMeEntranceMatchHistoryBinding(@NonNull MeButtonLayout rootView) {
        this.rootView = rootView;
    }

    @NonNull
    public static ItemMeEntranceMatchHistoryBinding bind(@NonNull View rootView) {
        // A null root throws NullPointerException with the message rootView. A non-null root of
        // another type fails at the cast with ClassCastException.
        if (rootView != null) {
            return new ItemMeEntranceMatchHistoryBinding((MeButtonLayout) rootView);
        }
        throw new NullPointerException("rootView");
    }

    @Override
    @NonNull
    public MeButtonLayout getRoot() {
        return this.rootView;
    }
}
