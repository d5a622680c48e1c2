/*
 * Implements the three ImageLoader calls with Glide. Each call first passes the view through
 * `usable`, and only then builds a request with Glide.with(view), which ties the load to that
 * view. Placeholder and error options are added only for non-zero ids, and loadCircle adds a
 * circle crop on top of them.
 */
package com.obtafen.android.app.util.imageloader.glide;

import android.app.Activity;
import android.content.Context;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.app.util.imageloader.ImageLoader;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * ImageLoader over Glide. Loads into views of a finished activity are skipped.
 */
public class GlideImageLoader implements ImageLoader {
    private static final Logger logger = LoggerFactory.getLogger(GlideImageLoader.class);

    /**
     * Rejects a null view or one whose context is an Activity that is finishing or destroyed; any
     * other context passes.
     */
    private static boolean usable(ImageView view) {
        if (view == null) {
            return false;
        }
        Context context = view.getContext();
        if (context instanceof Activity) {
            Activity activity = (Activity) context;
            return !activity.isFinishing() && !activity.isDestroyed();
        }
        return true;
    }

    /**
     * A zero id skips that option; e.g. options(someRes, 0) sets only a placeholder. The result is
     * reassigned because each RequestOptions call returns the options to use.
     */
    private static RequestOptions options(int placeholder, int error) {
        RequestOptions options = new RequestOptions();
        if (placeholder != 0) {
            options = options.placeholder(placeholder);
        }
        if (error != 0) {
            options = options.error(error);
        }
        return options;
    }

    @Override
    public void load(ImageView view, String url, int placeholder, int error) {
        if (!usable(view)) {
            logger.debug("skip load: {}", url);
            return;
        }
        // Glide.with(view) ties the request to the view's lifecycle, and into(view) replaces any
        // earlier load into the same view.
        Glide.with(view).load(url).apply(options(placeholder, error)).into(view);
    }

    @Override
    public void loadCircle(ImageView view, String url, int placeholder, int error) {
        if (!usable(view)) {
            logger.debug("skip load: {}", url);
            return;
        }
        RequestBuilder<android.graphics.drawable.Drawable> request = Glide.with(view).load(url);
        // circleCrop is added to the same placeholder and error options that load uses.
        request.apply(options(placeholder, error).circleCrop()).into(view);
    }

    @Override
    public void loadRes(ImageView view, int res) {
        if (!usable(view)) {
            // Skipped silently, unlike the url loads, which log the skip.
            return;
        }
        Glide.with(view).load(res).into(view);
    }
}
