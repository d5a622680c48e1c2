package com.obtafen.android.app.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.OpenableColumns;
import android.text.TextUtils;

import java.io.File;

/** File names and cache folders for files the app writes. */
public final class FileUtil {

    private FileUtil() {
    }

    /** The path of a file named {@code fileName} inside folder {@code dir}. */
    public static String combinePath(String fileName, File dir) {
        return new File(dir, fileName).getAbsolutePath();
    }

    /** The display name of the content at {@code uri}, or its last path segment, or a name made up from the time. */
    public static String getFileName(Context context, Uri uri) {
        String name = null;
        if (uri != null && "content".equals(uri.getScheme())) {
            try (Cursor cursor = context.getContentResolver().query(uri,
                    new String[]{OpenableColumns.DISPLAY_NAME}, null, null, null)) {
                if (cursor != null && cursor.moveToFirst()) {
                    int index = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                    if (index >= 0) {
                        name = cursor.getString(index);
                    }
                }
            } catch (RuntimeException ignored) {
                // fall back to the path below
            }
        }
        if (TextUtils.isEmpty(name) && uri != null) {
            name = uri.getLastPathSegment();
        }
        if (TextUtils.isEmpty(name)) {
            name = "image_" + System.currentTimeMillis() + ".jpg";
        }
        return name.replace('/', '_');
    }

    /** The app's folder for cached images (created when missing). */
    public static File getImageCacheDir(Context context) {
        File dir = new File(context.getCacheDir(), "image");
        if (!dir.exists()) {
            dir.mkdirs();
        }
        return dir;
    }
}
