/*
 * Base for a worker thread that runs its own Android Looper. run() prepares the looper and stores
 * it under the thread's own monitor, waking any callers waiting in getLooper. It then lowers the
 * thread to background priority, calls the subclass hook onThreadStart, and loops until the looper
 * quits. A separate lock and suspended flag let code on the thread pause itself in waitIfSuspended
 * until another thread calls resumeWork. executeTask and runOnMainThread post work to the main
 * thread, not to this one.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Process;

import com.obtafen.android.app.util.ThreadExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A abstract thread for back ground task
 *
 */
public abstract class AbstractThreadHelper extends Thread {

    private static final Logger logger = LoggerFactory.getLogger(AbstractThreadHelper.class);

    /**
     * Set true when run() starts; stopRunning only clears this flag and does not stop the looper.
     */
    private volatile boolean running = false;

    private volatile boolean suspended = false;

    private volatile Object lock = new Object();

    private Looper looper;

    private int priority = Process.THREAD_PRIORITY_BACKGROUND;

    public AbstractThreadHelper() {
        setName(getClass().getSimpleName());
    }

    /**
     * Blocks until run() has prepared and stored the looper, so a caller waits until start() has
     * taken effect. Interrupts are swallowed and the wait continues.
     */
    protected Looper getLooper() {
        synchronized (this) {
            while (looper == null) {
                try {
                    wait();
                } catch (InterruptedException e) {
                    // no action
                }
            }
        }

        return looper;
    }

    // Answers reach their callers on the main thread: the screens that ask the helpers update
    // their views from these callbacks.
    protected void executeTask(Runnable r) {
        runOnMainThread(r);
    }

    /**
     * Wakes one thread blocked in waitIfSuspended; when not suspended, the call does nothing.
     */
    protected void resumeWork() {
        synchronized (lock) {
            if (suspended) {
                suspended = false;
                lock.notify();
            }
        }
    }

    // The names below are the ones the helpers call; each one runs the method it names.

    protected Looper getWorkerLooper() {
        return getLooper();
    }

    protected void suspendWorker() {
        suspendWork();
    }

    protected void enterSuspend() {
        suspendWork();
    }

    protected void resumeWorker() {
        resumeWork();
    }

    protected void leaveSuspend() {
        resumeWork();
    }

    protected void endSuspend() {
        resumeWork();
    }

    /**
     * Creates a new Handler on the main looper for each call.
     */
    protected void runOnMainThread(Runnable r) {
        new Handler(Looper.getMainLooper()).post(r);
    }

    /**
     * Only sets the flag; the worker pauses at its next waitIfSuspended call.
     */
    protected void suspendWork() {
        synchronized (lock) {
            suspended = true;
        }
    }

    /**
     * Blocks the calling thread while suspended; an interrupt is logged and the wait goes on.
     */
    protected void waitIfSuspended() {
        synchronized (lock) {
            while (suspended) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    logger.warn("interrupted excetion when waiting", e);
                }
            }
        }
    }

    protected void stopRunning() {
        running = false;
    }

    protected boolean isRunning() {
        return running;
    }

    @Override
    public void run() {
        logger.debug("start to run");
        running = true;
        Looper.prepare();

        synchronized (this) {
            looper = Looper.myLooper();
            notifyAll();
        }

        Process.setThreadPriority(priority);

        onThreadStart();

        Looper.loop();
    }

    protected abstract void onThreadStart();

    public abstract static class AbstractThreadHandler extends Handler {

    }
}
