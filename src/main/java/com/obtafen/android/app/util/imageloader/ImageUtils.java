/*
 * Singleton facade that forwards every call to the current `loader`, so one init call switches the
 * library for all later loads. The two-argument forms pass 0, which by the ImageLoader contract
 * means no placeholder and no error image.
 */
package com.obtafen.android.app.util.imageloader;

import android.widget.ImageView;

import androidx.annotation.DrawableRes;

import com.obtafen.android.app.util.imageloader.glide.GlideImageLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Loads images into views through the ImageLoader given to init (Glide until then).
 */
public class ImageUtils {
    private static final Logger logger = LoggerFactory.getLogger(ImageUtils.class);

    /**
     * volatile for the double-checked locking in getInstance.
     */
    private static volatile ImageUtils instance;

    /**
     * Only ever replaced by a non-null init argument, so it is never null.
     */
    private ImageLoader loader = new GlideImageLoader();

    public static ImageUtils getInstance() {
        if (instance == null) {
            synchronized (ImageUtils.class) {
                if (instance == null) {
                    instance = new ImageUtils();
                }
            }
        }
        return instance;
    }

    private ImageUtils() {
    }

    public void init(ImageLoader loader) {
        // A null argument is ignored and the previous loader stays; init may be called again to
        // switch loaders.
        if (loader != null) {
            this.loader = loader;
        }
    }

    public void load(ImageView view, String url) {
        // 0, 0: no placeholder and no error drawable.
        loader.load(view, url, 0, 0);
    }

    public void load(ImageView view, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        loader.load(view, url, placeholder, error);
    }

    public void loadImage(ImageView view, String url) {
        // Same as the two-argument load.
        load(view, url);
    }

    public void loadImageWithPlaceholder(ImageView view, String url, @DrawableRes int placeholder, @DrawableRes int error) {
        // Same as the four-argument load.
        load(view, url, placeholder, error);
    }

    /** Round, with the default head until it loads. */
    public void loadAvatar(ImageView view, String url) {
        // The same drawable serves as placeholder and error image, so a failed load also leaves
        // the default head, cropped to a circle.
        loader.loadCircle(view, url, com.obtafen.android.R.drawable.icon_common_header_default,
                com.obtafen.android.R.drawable.icon_common_header_default);
    }

    /** An avatar frame: nothing shows until it loads. */
    public void loadFrame(ImageView view, String url) {
        // A plain load: no circle crop and no placeholder, unlike loadAvatar.
        load(view, url);
    }

    public void loadImageRes(ImageView view, @DrawableRes int res) {
        // The resource also goes through the loader rather than being set on the view directly.
        loader.loadRes(view, res);
    }
}
