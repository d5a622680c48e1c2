/*
 * A reduced form of AbstractThreadHelper: a thread that prepares a Looper, hands it to callers
 * waiting in getLooper, calls onThreadStart and then loops. It does not change its priority and
 * has no suspend support.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractThreadHelper2 extends Thread {

    private static final Logger logger = LoggerFactory.getLogger(AbstractThreadHelper2.class);

    private volatile boolean running = false;

    private volatile boolean suspended = false;

    private volatile Object lock = new Object();

    private Looper looper;

    /**
     * Blocks callers until run() stores the looper; interrupts are ignored and the wait continues.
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

    /**
     * Only clears the flag; the looper keeps running.
     */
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
        onThreadStart();

        Looper.loop();
    }

    protected abstract void onThreadStart();

    public abstract static class AbstractThreadHandler extends Handler {

    }
}
