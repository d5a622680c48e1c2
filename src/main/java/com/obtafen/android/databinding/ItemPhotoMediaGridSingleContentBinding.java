/*
 * Binds a grid cell by finding three children under the given root: an ImageView, then two plain
 * views, each checked for null in that order. The first child that is not found stops bind with an
 * exception. Otherwise all three children and the root go into a new instance, and callers read
 * its public final fields directly.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class ItemPhotoMediaGridSingleContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;

    @NonNull
    public final ImageView image;

    @NonNull
    public final View shadow;

    @NonNull
    public final View border;

    private ItemPhotoMediaGridSingleContentBinding(@NonNull View rootView,
            @NonNull ImageView image, @NonNull View shadow, @NonNull View border) {
        this.rootView = rootView;
        this.image = image;
        this.shadow = shadow;
        this.border = border;
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }

    @NonNull
    public static ItemPhotoMediaGridSingleContentBinding bind(@NonNull View rootView) {
        // i holds the id of the lookup in progress; if image is found but shadow is not, i equals
        // R.id.shadow when the throw is reached.
        int i = R.id.image;
        ImageView image = (ImageView) ViewBindings.findChildViewById(rootView, R.id.image);
        if (image != null) {
            i = R.id.shadow;
            View shadow = ViewBindings.findChildViewById(rootView, R.id.shadow);
            if (shadow != null) {
                i = R.id.border;
                View border = ViewBindings.findChildViewById(rootView, R.id.border);
                if (border != null) {
                    return new ItemPhotoMediaGridSingleContentBinding(rootView, image, shadow, border);
                }
            }
        }
        // Reached only after a null lookup; getResourceName turns the failing id into its resource
        // name for the message.
        throw new NullPointerException("Missing required view with ID: ".concat(rootView.getResources().getResourceName(i)));
    }
}
