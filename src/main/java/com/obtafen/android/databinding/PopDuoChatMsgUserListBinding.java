/*
 * Binds a pop-up layout whose root is a LinearLayout holding an image and a RecyclerView. bind
 * finds the two children by ID and throws a NullPointerException naming the first absent one;
 * otherwise it builds the binding. The root is stored twice, as the private root returned by
 * getRoot and as the public listLayout field, so both refer to one view.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

public final class PopDuoChatMsgUserListBinding implements ViewBinding {
    @NonNull
    private final LinearLayout rootLayout;

    @NonNull
    public final ImageView imageView;

    @NonNull
    public final LinearLayout listLayout;

    @NonNull
    public final RecyclerView recyclerView;

    private PopDuoChatMsgUserListBinding(
            @NonNull LinearLayout rootLayout,
            @NonNull ImageView imageView,
            @NonNull LinearLayout listLayout,
            @NonNull RecyclerView recyclerView) {
        this.rootLayout = rootLayout;
        this.imageView = imageView;
        this.listLayout = listLayout;
        this.recyclerView = recyclerView;
    }

    @NonNull
    @Override
    public LinearLayout getRoot() {
        return rootLayout;
    }

    @NonNull
    public static PopDuoChatMsgUserListBinding bind(@NonNull View rootView) {
        int id;
        missingId: {
            // The root itself is not looked up by ID, because findChildViewById searches only
            // below the given view; it is cast directly instead.
            id = 2131362388;
            ImageView imageView = ViewBindings.findChildViewById(rootView, id);
            if (imageView == null) {
                break missingId;
            }

            // The root view itself serves as the list layout
            LinearLayout listLayout = (LinearLayout) rootView;

            // The root cast above has already run, so a root that is not a LinearLayout fails with
            // ClassCastException before this lookup happens.
            id = 2131363349;
            RecyclerView recyclerView = ViewBindings.findChildViewById(rootView, id);
            if (recyclerView == null) {
                break missingId;
            }

            return new PopDuoChatMsgUserListBinding(
                    (LinearLayout) rootView,
                    imageView,
                    listLayout,
                    recyclerView
            );
        }

        String resourceName = rootView.getResources().getResourceName(id);
        // The message carries the resource name of whichever of the two IDs was being looked up
        // when the block was left.
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }
}
