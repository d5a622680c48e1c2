/*
 * Gives typed, final references to four views of an already inflated dialog layout whose root is a
 * RelativeLayout. Callers inflate the layout themselves and hand its root to the static bind
 * method, which looks each child up by resource id in a fixed order. Bind either returns a binding
 * holding every view or throws, naming the first id it could not find, so a caller never receives
 * a binding with a null field.
 */
package com.obtafen.android.databinding;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.obtafen.android.R;

public final class DialogEditEmotionalBinding implements ViewBinding {
    /**
     * Private, so callers reach the root only through getRoot, which returns it as a
     * RelativeLayout instead of a plain View.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final LinearLayout llContent;

    @NonNull
    public final TextView tvCurrentState;

    @NonNull
    public final TextView tvCurrentStatePersent;

    @NonNull
    public final TextView tvCurrentTitle;

    private DialogEditEmotionalBinding(@NonNull RelativeLayout rootView,
            @NonNull LinearLayout llContent,
            @NonNull TextView tvCurrentState,
            @NonNull TextView tvCurrentStatePersent,
            @NonNull TextView tvCurrentTitle) {
        this.rootView = rootView;
        this.llContent = llContent;
        this.tvCurrentState = tvCurrentState;
        this.tvCurrentStatePersent = tvCurrentStatePersent;
        this.tvCurrentTitle = tvCurrentTitle;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Precondition: rootView must be a RelativeLayout with all four ids among its descendants,
     * because ViewBindings.findChildViewById searches the root's children and never matches
     * rootView itself.
     */
    @NonNull
    public static DialogEditEmotionalBinding bind(@NonNull View rootView) {
        // Each lookup breaks out with the id of the first missing child view.
        int id;
        missingId: {
            id = R.id.ll_content;
            LinearLayout llContent = ViewBindings.findChildViewById(rootView, id);
            if (llContent == null) {
                break missingId;
            }

            id = R.id.tv_current_state;
            TextView tvCurrentState = ViewBindings.findChildViewById(rootView, id);
            // Example: with ll_content present but tv_current_state absent, id still holds
            // R.id.tv_current_state at this break, so the message names that view and the last two
            // lookups never run.
            if (tvCurrentState == null) {
                break missingId;
            }

            id = R.id.tv_current_state_persent;
            TextView tvCurrentStatePersent = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentStatePersent == null) {
                break missingId;
            }

            id = R.id.tv_current_title;
            TextView tvCurrentTitle = ViewBindings.findChildViewById(rootView, id);
            if (tvCurrentTitle == null) {
                break missingId;
            }

            // The cast runs only after every lookup succeeded, so a root of any other type throws
            // ClassCastException here instead of the missing-view error.
            return new DialogEditEmotionalBinding((RelativeLayout) rootView, llContent,
                    tvCurrentState, tvCurrentStatePersent, tvCurrentTitle);
        }
        // The resource name reads like "com.obtafen.android:id/ll_content", naming the missing view in
        // the message.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
