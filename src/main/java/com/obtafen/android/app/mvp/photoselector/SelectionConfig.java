/*
 * Holds the selection settings as one lazily created instance with public, mutable fields, filled
 * with defaults when first requested. The holder class delays creation until getInstance is first
 * called, and JVM class initialisation makes that creation happen only once.
 */
package com.obtafen.android.app.mvp.photoselector;

import com.obtafen.android.app.mvp.photoselector.engine.ImageEngine;
import com.obtafen.android.app.mvp.photoselector.engine.impl.GlideEngine;
import com.obtafen.android.app.mvp.photoselector.helper.MimeType;

import java.util.Set;

public final class SelectionConfig {
    public Set<MimeType> mimeTypes;
    public boolean enableCapture;
    public boolean countable;
    public int maxSelectable;
    public int minSelectable;
    public int minImageSize;

    //展示数量
    public int spanCount;

    public int orientation;
    public float thumbnailScale;
    public ImageEngine imageEngine;


    //单例
    private SelectionConfig() {
        initDefaults();
    }

    private static final class InstanceHolder {
        private static final SelectionConfig INSTANCE = new SelectionConfig();
    }

    public static SelectionConfig getInstance() {
        return InstanceHolder.INSTANCE;
    }

    private void initDefaults() {
        mimeTypes = MimeType.ofImage();
        enableCapture = true;
        countable = true;
        maxSelectable = 6;
        minSelectable = 0;
        minImageSize = 0;

        //展示数量
        spanCount = 3;
        orientation = 0;
        thumbnailScale = 0.5f;
        imageEngine = new GlideEngine();

    }

    public boolean isOnlyImage() {
        // True when counting is on and every configured MIME type is an image type; an empty set
        // also passes. With the defaults this returns true.
        return countable && MimeType.ofImage().containsAll(mimeTypes);
    }

    public boolean isOnlyVideo() {
        return countable && MimeType.ofVideo().containsAll(mimeTypes);
    }
}
