package com.obtafen.android.app.util;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;

import com.obtafen.android.app.CCApplication;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

/** Reading and writing of images picked or made by the user. */
public final class ImageUtil {

    private ImageUtil() {
    }

    /** Decodes the image at {@code uri}; null when it cannot be read. */
    public static Bitmap decodeBitmap(Uri uri) {
        if (uri == null) {
            return null;
        }
        try (InputStream in = CCApplication.getInstance().getContentResolver().openInputStream(uri)) {
            return in == null ? null : BitmapFactory.decodeStream(in);
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    /** Writes {@code bitmap} as JPEG to {@code path}; returns the file, or null when it could not be written. */
    public static File saveBitmap(String path, Bitmap bitmap) {
        if (path == null || bitmap == null) {
            return null;
        }
        File file = new File(path);
        File parent = file.getParentFile();
        if (parent != null && !parent.exists()) {
            parent.mkdirs();
        }
        try (OutputStream out = new FileOutputStream(file)) {
            if (!bitmap.compress(Bitmap.CompressFormat.JPEG, 90, out)) {
                return null;
            }
            return file;
        } catch (IOException e) {
            return null;
        }
    }

    /**
     * The source Glide loads for a picked media item: its content Uri, which Glide reads through the
     * content resolver. A null Uri gives null, which Glide shows as a failed load.
     */
    public static Object getImageSource(Uri uri) {
        return uri;
    }
}
