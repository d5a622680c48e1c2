/*
 * Holds one root view behind the ViewBinding interface; bind takes that view as is and getRoot
 * hands the same instance back.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemViewpageLaunchNoticeLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemViewpageLaunchNoticeLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemViewpageLaunchNoticeLayoutBinding bind(@NonNull View rootView) {

        // No child lookup happens, so nothing is thrown here.
        return new ItemViewpageLaunchNoticeLayoutBinding(rootView);
    }
}
