/*
 * Holds one root view behind the ViewBinding interface; bind takes that view as is and getRoot
 * hands the same instance back.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemRecycleMissionRewardBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemRecycleMissionRewardBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecycleMissionRewardBinding bind(@NonNull View rootView) {

        // No child lookup happens, so nothing is thrown.
        return new ItemRecycleMissionRewardBinding(rootView);
    }
}
