package com.obtafen.android.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.obtafen.android.app.CCApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Makes pictures smaller before they are uploaded.
 */
public class BitmapUtil {
    private static final Logger logger = LoggerFactory.getLogger(BitmapUtil.class);

    private static final int MAX_SIDE = 1280;
    private static final int JPEG_QUALITY = 80;

    /**
     * One pass: the picture, with its longer side brought down to 1280 px (or, when it is already
     * that small, to three quarters), written as a JPEG of quality 80 to a new file in the cache.
     * A picture that can't be read is returned as it is.
     */
    public static File compress(File file) {
        if (file == null || !file.exists()) {
            return file;
        }
        BitmapFactory.Options bounds = new BitmapFactory.Options();
        bounds.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(file.getAbsolutePath(), bounds);
        int width = bounds.outWidth;
        int height = bounds.outHeight;
        if (width <= 0 || height <= 0) {
            return file;
        }
        int longer = Math.max(width, height);
        int target = longer > MAX_SIDE ? MAX_SIDE : Math.max(1, longer * 3 / 4);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inSampleSize = 1;
        while (longer / (options.inSampleSize * 2) >= target) {
            options.inSampleSize *= 2;
        }
        Bitmap decoded = BitmapFactory.decodeFile(file.getAbsolutePath(), options);
        if (decoded == null) {
            return file;
        }
        float scale = target / (float) Math.max(decoded.getWidth(), decoded.getHeight());
        Bitmap scaled = scale < 1f
                ? Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.getWidth() * scale)),
                Math.max(1, Math.round(decoded.getHeight() * scale)), true)
                : decoded;
        File out = new File(CCApplication.getInstance().getCacheDir(), "compressed_" + System.nanoTime() + ".jpg");
        try (FileOutputStream stream = new FileOutputStream(out)) {
            scaled.compress(Bitmap.CompressFormat.JPEG, JPEG_QUALITY, stream);
        } catch (IOException e) {
            logger.warn("compress {} failed: {}", file, e.toString());
            return file;
        } finally {
            if (scaled != decoded) {
                scaled.recycle();
            }
            decoded.recycle();
        }
        return out;
    }
}
