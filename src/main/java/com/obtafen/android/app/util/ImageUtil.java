package com.obtafen.android.app.util;

import android.net.Uri;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Picks the model an image loader is given for a local picture.
 */
public class ImageUtil {
    private static final Logger logger = LoggerFactory.getLogger(ImageUtil.class);

    private ImageUtil() {
    }

    /**
     * The source Glide loads for a picked media item: its content Uri, which Glide reads through the
     * content resolver. A null Uri gives null, which Glide shows as a failed load.
     */
    public static Object getImageSource(Uri uri) {
        if (uri == null) {
            logger.warn("getImageSource: no uri");
        }
        return uri;
    }
}
