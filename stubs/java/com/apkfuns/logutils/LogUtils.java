// Stand-in for LogUtils (com.apkfuns.logutils:library, not served): logs through slf4j under a tag.
package com.apkfuns.logutils;

public final class LogUtils {

    private LogUtils() {
    }

    /** The printer that logs under tag. */
    public static Printer tag(String tag) {
        return new Printer(tag);
    }

    public static void d(Object msg) {
        tag("LogUtils").d(msg);
    }

    public static void e(Object msg) {
        tag("LogUtils").e(msg);
    }
}
