/*
 * Gives a view a ViewBinding wrapper with no named children, so callers reach subviews only
 * through the root that getRoot returns.
 */
package com.obtafen.android.databinding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

public final class ItemVcpExperimentStoreProductChooseLayoutBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    private ItemVcpExperimentStoreProductChooseLayoutBinding(@NonNull View rootView) {
        this.rootView = rootView;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemVcpExperimentStoreProductChooseLayoutBinding bind(@NonNull View rootView) {

        // The root is accepted whatever its View subtype, since it is never cast.
        return new ItemVcpExperimentStoreProductChooseLayoutBinding(rootView);
    }
}
