/*
 * Runs work on a shared cached thread pool or on the main looper's Handler. execute wraps each
 * task so that its exceptions are logged instead of reaching the pool thread. submit hands the
 * task over unwrapped, so a failure stays in the returned Future. executeDelayed records which
 * wrapper it posted for each task, and cancel uses that record to take the wrapper back. Tagged
 * posts carry the tag as the handler token, so cancelByTag clears them together.
 */
package com.obtafen.android.app.util;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

/**
 * Background pool plus a main-thread handler. Delayed background tasks wait on the main handler
 * and then go to the pool, so cancel/remove can still take them back before they start.
 */
public class ThreadExecutor {
    private static final Logger logger = LoggerFactory.getLogger(ThreadExecutor.class);

    private static final ExecutorService executor = Executors.newCachedThreadPool();
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());
    /**
     * Maps each caller's runnable to the wrapper now posted for it, so each runnable has at most
     * one pending delayed wrapper.
     */
    private static final Map<Runnable, Runnable> delayedTasks = new ConcurrentHashMap<>();

    private ThreadExecutor() {
    }

    public static Handler getHandler() {
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    public static void execute(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    runnable.run();
                } catch (Exception e) {
                    // Only Exception is caught here; an Error still reaches the pool thread.
                    logger.error("background task failed", e);
                }
            }
        });
    }

    public static void runInBackground(Runnable runnable) {
        execute(runnable);
    }

    public static Future<?> submit(Runnable runnable) {
        // Not wrapped, so exceptions are not logged; they surface from Future.get.
        return executor.submit(runnable);
    }

    public static void executeDelayed(final Runnable runnable, long delayMillis) {
        if (runnable == null) {
            return;
        }
        Runnable wrapper = new Runnable() {
            @Override
            public void run() {
                // The two-argument remove deletes the entry only while it still maps to this
                // wrapper, so it leaves alone a newer wrapper from a later executeDelayed of the
                // same runnable.
                delayedTasks.remove(runnable, this);
                execute(runnable);
            }
        };
        // Scheduling the same runnable again replaces the pending one: executeDelayed(r, 1000) and
        // then executeDelayed(r, 500) runs r once, after 500 ms.
        Runnable old = delayedTasks.put(runnable, wrapper);
        if (old != null) {
            mainHandler.removeCallbacks(old);
        }
        mainHandler.postDelayed(wrapper, delayMillis);
    }

    /**
     * Takes back a task given to executeDelayed or to the main handler that has not started yet.
     */
    public static void cancel(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        Runnable wrapper = delayedTasks.remove(runnable);
        if (wrapper != null) {
            mainHandler.removeCallbacks(wrapper);
        }
        // Also drops the runnable itself if it was posted directly through post or postDelayed.
        mainHandler.removeCallbacks(runnable);
    }

    public static void remove(Runnable runnable) {
        cancel(runnable);
    }

    /**
     * Runs at once when called on the main thread, otherwise posts to it.
     */
    public static void runOnUiThread(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        if (isMainThread()) {
            runnable.run();
        } else {
            mainHandler.post(runnable);
        }
    }

    public static void runOnMainThread(Runnable runnable) {
        runOnUiThread(runnable);
    }

    public static void post(Runnable runnable) {
        mainHandler.post(runnable);
    }

    public static void postDelayed(Runnable runnable, long delayMillis) {
        mainHandler.postDelayed(runnable, delayMillis);
    }

    /**
     * Posts with a tag, so that cancelByTag drops every task posted with the same tag.
     */
    public static void postDelayed(Runnable runnable, long delayMillis, Object tag) {
        // The time is on the uptime clock the handler uses, so the delay does not count time the
        // device spends in deep sleep.
        mainHandler.postAtTime(runnable, tag, SystemClock.uptimeMillis() + delayMillis);
    }

    public static void cancelByTag(Object tag) {
        // A null token would make removeCallbacksAndMessages clear every pending callback and
        // message on the main handler.
        if (tag == null) {
            return;
        }
        mainHandler.removeCallbacksAndMessages(tag);
    }

    public static void runDelayed(Runnable runnable, long delayMillis) {
        postDelayed(runnable, delayMillis);
    }

    public static void removeCallbacks(Runnable runnable) {
        if (runnable == null) {
            return;
        }
        mainHandler.removeCallbacks(runnable);
    }
}
