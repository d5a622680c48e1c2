package com.obtafen.android.app.util;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.io.File;

/**
 * The app's folders (made on first use) and file deletion.
 */
public class IOUtil {
    private static final Logger logger = LoggerFactory.getLogger(IOUtil.class);

    private static File dir(File parent, String name) {
        File dir = new File(parent, name);
        if (!dir.exists() && !dir.mkdirs()) {
            logger.warn("cannot make {}", dir);
        }
        return dir;
    }

    /** The app's external files folder, or its internal one when there is no external storage. */
    public static File getStorageDir() {
        Context context = CCApplication.getInstance();
        File external = context.getExternalFilesDir(null);
        return external != null ? external : context.getFilesDir();
    }

    /** The shared pictures folder, where photos the user saves go. */
    public static File getPicturesDir() {
        File pictures = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        return pictures != null ? pictures : getStorageDir();
    }

    public static File getLogDir() {
        return dir(getStorageDir(), "log");
    }

    public static File getFilterBundleDir() {
        return dir(getStorageDir(), "filter");
    }

    public static File getAudioDir(Context context) {
        return dir(context.getCacheDir(), "audio");
    }

    public static File getVoiceCacheDir(Context context) {
        return dir(context.getCacheDir(), "voice");
    }

    /** Folder for screenshots and other pictures taken in a call. */
    public static File getImageCacheDir(Context context) {
        return dir(context.getCacheDir(), "image");
    }

    public static boolean isFileExists(String path) {
        return !TextUtils.isEmpty(path) && new File(path).exists();
    }

    /** Deletes a file, or a folder with all it holds. */
    public static boolean delete(File file) {
        if (file == null || !file.exists()) {
            return false;
        }
        if (file.isDirectory()) {
            File[] children = file.listFiles();
            if (children != null) {
                for (File child : children) {
                    delete(child);
                }
            }
        }
        return file.delete();
    }

    public static boolean deleteFile(File file) {
        return delete(file);
    }
}
