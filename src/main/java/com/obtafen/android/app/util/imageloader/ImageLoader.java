package com.obtafen.android.app.util.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

/**
 * What ImageUtils needs from an image library. A placeholder or error of 0 means none.
 */
public interface ImageLoader {

    void load(ImageView view, String url, @DrawableRes int placeholder, @DrawableRes int error);

    void loadCircle(ImageView view, String url, @DrawableRes int placeholder, @DrawableRes int error);

    void loadRes(ImageView view, @DrawableRes int res);
}
