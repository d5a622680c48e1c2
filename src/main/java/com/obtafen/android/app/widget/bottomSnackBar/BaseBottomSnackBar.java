/*
 * Builds a snackbar from a custom layout on top of Material's BaseTransientBottomBar. make picks
 * the parent, inflates the layout, and sets a transparent background and a 3000 ms duration.
 * setIcon and setMessage write into the views bound from that layout.
 */
package com.obtafen.android.app.widget.bottomSnackBar;

import android.graphics.Color;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.DrawableRes;
import androidx.annotation.NonNull;

import com.google.android.material.snackbar.BaseTransientBottomBar;
import com.obtafen.android.R;
import com.obtafen.android.databinding.BaseBottomSnackbarLayoutBinding;

public class BaseBottomSnackBar extends BaseTransientBottomBar<BaseBottomSnackBar> {
    /**
     * Both methods are empty, so the inner views get no enter or exit animation of their own.
     */
    private static ContentViewCallback NO_OP_CALLBACK = new ContentViewCallback() {
        @Override
        public void animateContentIn(final int delay, int duration) {

        }

        @Override
        public void animateContentOut(final int delay, int duration) {

        }
    };

    private final BaseBottomSnackbarLayoutBinding binding;

    private BaseBottomSnackBar(@NonNull ViewGroup parent, @NonNull View content, @NonNull ContentViewCallback contentViewCallback) {
        super(parent, content, contentViewCallback);
        binding = BaseBottomSnackbarLayoutBinding.bind(content);
    }


    public static BaseBottomSnackBar make(@NonNull ViewGroup parent) {
        // findViewById also checks the parent itself; when a view with android.R.id.content is
        // found, the bar is placed in that view.
        if (parent.findViewById(android.R.id.content) != null) {
            parent = parent.findViewById(android.R.id.content);
        }
        final LayoutInflater inflater = LayoutInflater.from(parent.getContext());
        // Not attached here; the base bar adds the content to its own view.
        View content = inflater.inflate(R.layout.base_bottom_snackbar_layout, parent, false);
        BaseBottomSnackBar snackBar = new BaseBottomSnackBar(parent, content, NO_OP_CALLBACK);
        snackBar.getView().setBackgroundColor(Color.TRANSPARENT);
        snackBar.setDuration(3000);
        return snackBar;
    }

    @DrawableRes
    private int iconResId;

    public void setIcon(@DrawableRes int iconResId) {
        this.iconResId = iconResId;
        // Any id above 0 shows the icon; 0 hides it and leaves the previous image in place.
        binding.ivIcon.setVisibility(iconResId > 0 ? View.VISIBLE : View.GONE);
        if (this.iconResId > 0) {
            binding.ivIcon.setImageResource(iconResId);
        }
    }

    public void setMessage(String message) {
        binding.tvMessage.setText(message);
    }
}
