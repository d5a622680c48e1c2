package world.holla.lib.util;

import android.os.Handler;
import android.os.Looper;

import java.util.concurrent.CountDownLatch;
import java.util.concurrent.Executor;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import timber.log.Timber;

/**
 * The library's background executor, the main thread, and a one-shot lock to wait for a callback.
 */
public final class ThreadUtil {

    public static final Executor EXECUTOR = newExecutor();

    private static volatile Handler mainHandler;

    private ThreadUtil() {
    }

    private static ExecutorService newExecutor() {
        return Executors.newCachedThreadPool(runnable -> {
            Thread thread = new Thread(runnable, "IMMessager");
            thread.setDaemon(true);
            return thread;
        });
    }

    private static Handler mainHandler() {
        if (mainHandler == null) {
            synchronized (ThreadUtil.class) {
                if (mainHandler == null) {
                    mainHandler = new Handler(Looper.getMainLooper());
                }
            }
        }
        return mainHandler;
    }

    public static boolean isMainThread() {
        return Looper.myLooper() == Looper.getMainLooper();
    }

    /**
     * Always posts, even from the main thread.
     */
    public static void postToMainThread(Runnable runnable) {
        mainHandler().post(runnable);
    }

    /**
     * Runs at once on the main thread, else posts to it.
     */
    public static void runOnMainThread(Runnable runnable) {
        if (isMainThread()) {
            runnable.run();
        } else {
            postToMainThread(runnable);
        }
    }

    /**
     * Blocks until release(lock) has been called once; returns at once if it already was.
     */
    public static void waitFor(LockObject lock) {
        try {
            lock.latch.await();
        } catch (InterruptedException e) {
            Timber.w(e, "Interrupted while waiting");
            Thread.currentThread().interrupt();
        }
    }

    public static void release(LockObject lock) {
        lock.latch.countDown();
    }

    /**
     * A one-shot lock for waitFor and release.
     */
    public static final class LockObject {
        private final CountDownLatch latch = new CountDownLatch(1);
    }
}
