package com.obtafen.android.app.modules.carddiscover.util;

import android.text.TextUtils;

import androidx.fragment.app.Fragment;

import com.bumptech.glide.Glide;

/**
 * Warms Glide's cache with an image that a card will show soon.
 */
public final class ImagePreloadUtil {

    private ImagePreloadUtil() {
    }

    public static void preload(String url, Fragment fragment) {
        if (TextUtils.isEmpty(url) || fragment == null || fragment.getContext() == null) {
            return;
        }
        Glide.with(fragment).load(url).preload();
    }
}
