/*
 * Binds a MeButtonLayout root that holds an icon and two texts. bind finds the three children in
 * order (icon, title, subtitle) and returns a binding with all of them, or throws naming the first
 * ID that was not found. There is no inflate method here, so the root must be created elsewhere
 * and passed in.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.app.mvp.me.MeButtonLayout;

public final class ItemMeEntranceVcpBinding implements ViewBinding {
    @NonNull
    private final MeButtonLayout rootView;
    @NonNull
    public final ImageView iconImage;
    @NonNull
    public final TextView titleText;
    @NonNull
    public final TextView subtitleText;

    private ItemMeEntranceVcpBinding(@NonNull MeButtonLayout rootView, @NonNull ImageView iconImage, @NonNull TextView titleText, @NonNull TextView subtitleText) {
        this.rootView = rootView;
        this.iconImage = iconImage;
        this.titleText = titleText;
        this.subtitleText = subtitleText;
    }

    @NonNull
    public static ItemMeEntranceVcpBinding bind(@NonNull View rootView) {
        // If the icon and title are found but the subtitle is not, missingId ends at the third ID
        // and the message names the subtitle's resource.
        int missingId = 2131363057;
        ImageView iconImage = (ImageView) ViewBindings.findChildViewById(rootView, 2131363057);
        if (iconImage != null) {
            missingId = 2131364267;
            TextView titleText = (TextView) ViewBindings.findChildViewById(rootView, 2131364267);
            if (titleText != null) {
                missingId = 2131364525;
                TextView subtitleText = (TextView) ViewBindings.findChildViewById(rootView, 2131364525);
                if (subtitleText != null) {
                    // Casting the root to MeButtonLayout fails if the root is another view type.
                    return new ItemMeEntranceVcpBinding((MeButtonLayout) rootView, iconImage, titleText, subtitleText);
                }
            }
        }
        String name = rootView.getResources().getResourceName(missingId);
        throw new NullPointerException("Missing required view with ID: ".concat(name));
    }

    @Override
    @NonNull
    public MeButtonLayout getRoot() {
        return this.rootView;
    }
}
