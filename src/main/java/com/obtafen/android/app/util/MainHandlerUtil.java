/*
 * A single Handler bound to the main looper is created when the class loads and is shared by all
 * static methods. The getInstance singleton holds no state of its own.
 */
package com.obtafen.android.app.util;

import android.os.Handler;
import android.os.Looper;

/**
 * The main thread's handler.
 */
public class MainHandlerUtil {

    private static final Handler handler = new Handler(Looper.getMainLooper());
    private static final MainHandlerUtil instance = new MainHandlerUtil();

    public static MainHandlerUtil getInstance() {
        return instance;
    }

    public static Handler getHandler() {
        return handler;
    }

    public static Handler getMainHandler() {
        return handler;
    }

    public static void post(Runnable runnable) {
        handler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        handler.postDelayed(runnable, delayMillis);
    }

    /**
     * Runs at once on the main thread, otherwise posts.
     */
    public static void runOnMainThread(Runnable runnable) {
        // On the main thread the runnable finishes before this method returns; from any other
        // thread it is queued and runs later.
        if (Looper.myLooper() == Looper.getMainLooper()) {
            runnable.run();
        } else {
            handler.post(runnable);
        }
    }
}
