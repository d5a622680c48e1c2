/*
 * Wraps a layout rooted at a LinearLayout that shows a user entry: a circular avatar, two images,
 * three text lines, a right-side icon, a delete text and one more icon. Callers either use
 * inflate, which builds the hierarchy from a layout resource and then binds it, or call bind on a
 * view they already hold. bind looks up each required child by ID in a fixed order and throws on
 * the first one missing, so a returned binding always has every field filled. getRoot returns the
 * LinearLayout that was bound.
 */
package com.obtafen.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import de.hdodenhof.circleimageview.CircleImageView;
import com.obtafen.android.R;

public final class LayoutUserChangeBinding  implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    /**
     * A CircleImageView rather than a plain ImageView, so the view found under this ID must be of
     * that class or the lookup fails with ClassCastException.
     */
    @NonNull
    public final CircleImageView avatarImage;

    @NonNull
    public final ImageView firstImage;

    @NonNull
    public final ImageView secondImage;

    @NonNull
    public final TextView nameText;

    @NonNull
    public final TextView descriptionText;

    @NonNull
    public final TextView infoText;

    @NonNull
    public final ImageView ivRight;

    @NonNull
    public final TextView tvDelete;

    @NonNull
    public final ImageView ivVcpIcon;

    private LayoutUserChangeBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull CircleImageView avatarImage,
            @NonNull ImageView firstImage,
            @NonNull ImageView secondImage,
            @NonNull TextView nameText,
            @NonNull TextView descriptionText,
            @NonNull TextView infoText, @NonNull ImageView ivRight, @NonNull TextView tvDelete, @NonNull ImageView ivVcpIcon) {
        this.rootLayout = rootLayout;
        this.avatarImage = avatarImage;
        this.firstImage = firstImage;
        this.secondImage = secondImage;
        this.nameText = nameText;
        this.descriptionText = descriptionText;
        this.infoText = infoText;
        this.ivRight = ivRight;
        this.tvDelete = tvDelete;
        this.ivVcpIcon = ivVcpIcon;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    /**
     * Both the parent and attachToParent are passed by the caller; when attachToParent is true,
     * parent must be non-null because it is used directly to add the view.
     */
    @NonNull
    public static LayoutUserChangeBinding inflate(
            @NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent,
            boolean attachToParent
    ) {
        // Inflate the layout XML into a View hierarchy
        View view = inflater.inflate(2131558768, parent, false);

        // Optionally attach the inflated view to the parent
        if (attachToParent) {
            // The view is added before bind runs, but bind only searches under view itself, so
            // attaching does not change which children it finds.
            parent.addView(view);
        }

        // Bind the views and return the binding instance
        return bind(view);
    }

    @NonNull
    public static LayoutUserChangeBinding bind(
            @NonNull View rootView
    ) {
        // Bind each view in the layout by ID
        int id;
        // id is reassigned before every lookup; when a lookup returns null, the break leaves the
        // block with id still naming that lookup for the error message.
        missingId: {
            id = 2131362389;
            CircleImageView avatarImage = ViewBindings.findChildViewById(rootView, id);
            if (avatarImage == null) {
                break missingId;
            }

            id = 2131362584;
            ImageView firstImage = ViewBindings.findChildViewById(rootView, id);
            if (firstImage == null) {
                break missingId;
            }

            id = 2131362629;
            ImageView secondImage = ViewBindings.findChildViewById(rootView, id);
            if (secondImage == null) {
                break missingId;
            }

            id = 2131364204;
            TextView nameText = ViewBindings.findChildViewById(rootView, id);
            if (nameText == null) {
                break missingId;
            }

            id = 2131364730;
            TextView descriptionText = ViewBindings.findChildViewById(rootView, id);
            if (descriptionText == null) {
                break missingId;
            }

            id = 2131364731;
            TextView infoText = ViewBindings.findChildViewById(rootView, id);
            if (infoText == null) {
                break missingId;
            }
            // From here the IDs come from R.id constants instead of literal numbers; the lookup
            // and the failure path work the same way.
            id = R.id.iv_right;
            ImageView ivRight = ViewBindings.findChildViewById(rootView, id);
            if (ivRight == null) {
                break missingId;
            }
            id = R.id.tv_delete;
            TextView tvDelete = ViewBindings.findChildViewById(rootView, id);
            if (tvDelete == null) {
                break missingId;
            }
            id = R.id.iv_vcp_icon;
            ImageView ivVcpIcon = ViewBindings.findChildViewById(rootView, id);
            if (ivVcpIcon == null) {
                break missingId;
            }

            // Return a new binding instance with all views assigned
            return new LayoutUserChangeBinding(
                    (LinearLayout) rootView,
                    avatarImage,
                    firstImage,
                    secondImage,
                    nameText,
                    descriptionText,
                    infoText, ivRight, tvDelete, ivVcpIcon);
        }

        // If any views are missing, throw an exception with the missing view ID name
        String resourceName = rootView.getResources().getResourceName(id);
        // Reached only through a break, so exactly one missing view, the first in lookup order, is
        // named even if later ones are absent too.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
