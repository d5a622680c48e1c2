// Stand-in for SVGAPlayer (com.github.yyued:SVGAPlayer-Android, not served): where parsed SVGA
// animations are cached: the folder svga/ under the app's cache folder.
package com.opensource.svgaplayer;

import android.content.Context;

import java.io.File;

public final class SVGACache {

    public enum Type {
        /** The unzipped files of each animation. */
        CACHE,
        /** The downloaded file of each animation. */
        FILE
    }

    private static Type type = Type.CACHE;
    private static File cacheDir;

    private SVGACache() {
    }

    public static synchronized void onCreate(Context context, Type type) {
        SVGACache.type = type;
        cacheDir = new File(context.getCacheDir(), "svga");
        if (!cacheDir.isDirectory() && !cacheDir.mkdirs()) {
            cacheDir = context.getCacheDir();
        }
    }

    public static synchronized boolean isInitialized() {
        return cacheDir != null;
    }

    public static synchronized Type getType() {
        return type;
    }

    /** The cache file of key, under the cache folder. */
    public static synchronized File buildCacheFile(String key) {
        return new File(cacheDir, key + (type == Type.FILE ? ".svga" : ""));
    }
}
