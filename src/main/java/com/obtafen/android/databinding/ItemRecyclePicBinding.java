/*
 * Binds a layout whose root view is itself the ImageView, so the root and the image field are one
 * object. inflate builds the view, optionally attaches it, and then passes it to bind.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.obtafen.android.R;

public final class ItemRecyclePicBinding implements ViewBinding {
    @NonNull
    private final ImageView rootView;

    @NonNull
    public final ImageView image;

    private ItemRecyclePicBinding(@NonNull ImageView rootView, @NonNull ImageView image) {
        this.rootView = rootView;
        this.image = image;
    }

    @Override
    @NonNull
    public ImageView getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemRecyclePicBinding bind(@NonNull View rootView) {
        // Checked explicitly, since the cast below would let a null through unnoticed.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // A root that is not an ImageView throws ClassCastException here.
        ImageView image = (ImageView) rootView;
        return new ItemRecyclePicBinding((ImageView) rootView, image);
    }

    @NonNull
    public static ItemRecyclePicBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToParent false and added by hand afterwards; parent must be non-null
        // when attachToParent is true.
        View root = inflater.inflate(R.layout.item_recycle_pic, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return ItemRecyclePicBinding.bind(root);
    }
}
