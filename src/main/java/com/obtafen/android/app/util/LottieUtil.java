package com.obtafen.android.app.util;

import android.text.TextUtils;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieCompositionFactory;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Lottie animations of the app: from a URL (cached by Lottie under the URL) or from the app's
 * assets, set on a view and played.
 */
public class LottieUtil {
    private static final Logger logger = LoggerFactory.getLogger(LottieUtil.class);

    private static boolean isUrl(String source) {
        return source != null && (source.startsWith("http://") || source.startsWith("https://"));
    }

    /**
     * Loads the animation at url into the view and plays it; the callback hears whether it loaded.
     */
    public static void loadAnimation(String url, LottieAnimationView view, BaseGetObjectCallback<Object> callback) {
        if (TextUtils.isEmpty(url) || view == null) {
            if (callback != null) {
                callback.onError("no animation");
            }
            return;
        }
        LottieCompositionFactory.fromUrl(view.getContext(), url)
                .addListener(composition -> {
                    view.setComposition(composition);
                    view.playAnimation();
                    if (callback != null) {
                        callback.onFetched(composition);
                    }
                })
                .addFailureListener(error -> {
                    logger.warn("lottie {} failed: {}", url, String.valueOf(error));
                    if (callback != null) {
                        callback.onError(String.valueOf(error));
                    }
                });
    }

    /**
     * Plays an animation named by a URL or by an asset file name.
     */
    public static void loadAnimation(LottieAnimationView view, String source) {
        loadAsset(view, source);
    }

    public static void loadAsset(LottieAnimationView view, String source) {
        if (view == null || TextUtils.isEmpty(source)) {
            return;
        }
        if (isUrl(source)) {
            loadUrl(view, source);
            return;
        }
        view.setAnimation(source);
        view.playAnimation();
    }

    public static void loadUrl(LottieAnimationView view, String url) {
        loadAnimation(url, view, null);
    }

    public static void loadAndPlay(LottieAnimationView view, String source) {
        loadAsset(view, source);
    }

    /**
     * Fetches the animations ahead of their use, so that they play at once later.
     */
    public static void preloadJsonFiles(List<String> urls) {
        if (urls == null) {
            return;
        }
        for (String url : urls) {
            if (isUrl(url)) {
                LottieCompositionFactory.fromUrl(CCApplication.getInstance(), url)
                        .addFailureListener(error -> logger.warn("preload {} failed: {}", url, String.valueOf(error)));
            }
        }
    }
}
