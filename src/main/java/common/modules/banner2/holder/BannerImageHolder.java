/*
 * Holds a page view as an ImageView for binding.
 */
package common.modules.banner2.holder;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * A banner page that shows one picture.
 */
public class BannerImageHolder extends RecyclerView.ViewHolder {

    public ImageView imageView;

    public BannerImageHolder(@NonNull View view) {
        super(view);
        // The cast throws ClassCastException unless the page view is an ImageView, as
        // BannerImageAdapter makes it.
        this.imageView = (ImageView) view;
    }
}
