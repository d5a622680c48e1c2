/*
 * Binds an item whose root is kept as a plain View, with an image, an overlay view and a text.
 * bind checks those three children in order and returns a binding holding all of them, or throws
 * with the resource name of the first missing one.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class ItemPhotoMediaGridContentBinding implements ViewBinding {
    @NonNull
    private final View rootView;
    @NonNull
    public final ImageView imageView;
    @NonNull
    public final View overlayView;
    @NonNull
    public final TextView textView;

    private ItemPhotoMediaGridContentBinding(@NonNull View rootView, @NonNull ImageView imageView, @NonNull View overlayView, @NonNull TextView textView) {
        this.rootView = rootView;
        this.imageView = imageView;
        this.overlayView = overlayView;
        this.textView = textView;
    }

    @NonNull
    public static ItemPhotoMediaGridContentBinding bind(@NonNull View rootView) {
        // When the image is found but the overlay is not, missingId stays at the second ID and the
        // third lookup never runs.
        int missingId = 2131363405;
        ImageView imageView = (ImageView) ViewBindings.findChildViewById(rootView, 2131363405);
        if (imageView != null) {
            missingId = 2131364563;
            View overlayView = ViewBindings.findChildViewById(rootView, 2131364563);
            if (overlayView != null) {
                missingId = 2131364593;
                TextView textView = (TextView) ViewBindings.findChildViewById(rootView, 2131364593);
                if (textView != null) {
                    // rootView is passed without a cast, so any view type can serve as the root.
                    return new ItemPhotoMediaGridContentBinding(rootView, imageView, overlayView, textView);
                }
            }
        }
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public View getRoot() {
        return this.rootView;
    }
}
