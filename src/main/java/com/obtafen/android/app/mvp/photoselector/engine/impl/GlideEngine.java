/*
 * Implements ImageEngine on Glide. Each call builds square-resize, centre-crop request options and
 * starts a bitmap load from the Uri into the ImageView through Glide.with(context).
 */
package com.obtafen.android.app.mvp.photoselector.engine.impl;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.mvp.photoselector.engine.ImageEngine;

public class GlideEngine implements ImageEngine {

  @Override
  public void loadImageWithDrawable(Context context,
                                    int resize,
                                    Drawable placeHolder,
                                    ImageView imageView,
                                    Uri uri) {
      // Overriding with resize on both sides gives a square target, and centerCrop fills it by
      // cropping the longer side. For example, a 400x300 image with resize 100 scales to about
      // 133x100 and is cropped to 100x100.
      RequestOptions options = new RequestOptions()
              .placeholder(placeHolder)
              .override(resize, resize)
              .centerCrop();
      // asBitmap decodes to a single bitmap, so an animated GIF shows as a still frame.
      Glide.with(context)
              .asBitmap()
              .load(uri)
              .apply(options)
              .into(imageView);
  }

    @Override
    public void loadImageWithResource(Context context, int px4Dp, int placeHolder, ImageView imageView, Uri uri) {
        // Same request as loadImageWithDrawable, except the placeholder comes from a resource id.
        RequestOptions options = new RequestOptions()
                .placeholder(placeHolder)
                .override(px4Dp, px4Dp)
                .centerCrop();
        Glide.with(context)
                .asBitmap()
                .load(uri)
                .apply(options)
                .into(imageView);
    }

}
