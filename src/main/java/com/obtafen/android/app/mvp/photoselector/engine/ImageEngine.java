/*
 * Loads an image from a Uri into an ImageView at a requested pixel size, showing a placeholder
 * meanwhile. The two methods differ only in whether the placeholder is a Drawable or a resource
 * id.
 */
package com.obtafen.android.app.mvp.photoselector.engine;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

public interface ImageEngine {

  void loadImageWithDrawable(Context context,
                             int px4Dp,
                             Drawable placeHolder,
                             ImageView imageView,
                             Uri uri);

  void loadImageWithResource(Context context,
                             int px4Dp,
                             int placeHolder,
                             ImageView imageView,
                             Uri uri);

}
