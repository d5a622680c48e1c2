package com.obtafen.android.app.mvp.common;

import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Runs a task on the main thread after initialDelay and then every period milliseconds. pause
 * keeps what is left of the current wait and resume waits only that much before the next run;
 * cancel and stop end it for good.
 */
public class PauseAndResumeableTimer {
    private static final Logger logger = LoggerFactory.getLogger(PauseAndResumeableTimer.class);

    private final Handler handler = new Handler(Looper.getMainLooper());
    private final Runnable task;
    private final long initialDelay;
    private final long period;

    private boolean running;
    private boolean paused;
    private boolean cancelled;
    /** Uptime at which the next run is due. */
    private long nextRunAt;
    /** What was left of the wait when pause was called. */
    private long remaining;

    private final Runnable tick = new Runnable() {
        @Override
        public void run() {
            if (!running || paused) {
                return;
            }
            nextRunAt = SystemClock.uptimeMillis() + period;
            handler.postDelayed(this, period);
            task.run();
        }
    };

    public PauseAndResumeableTimer(Runnable task, long initialDelay, long period) {
        this.task = task;
        this.initialDelay = initialDelay;
        this.period = period;
    }

    public void start() {
        if (running || cancelled) {
            return;
        }
        running = true;
        paused = false;
        nextRunAt = SystemClock.uptimeMillis() + initialDelay;
        handler.postDelayed(tick, initialDelay);
    }

    public void pause() {
        if (!running || paused) {
            return;
        }
        paused = true;
        remaining = Math.max(0, nextRunAt - SystemClock.uptimeMillis());
        handler.removeCallbacks(tick);
    }

    public void resume() {
        if (!running || !paused) {
            return;
        }
        paused = false;
        nextRunAt = SystemClock.uptimeMillis() + remaining;
        handler.postDelayed(tick, remaining);
    }

    public void cancel() {
        running = false;
        paused = false;
        cancelled = true;
        handler.removeCallbacks(tick);
    }

    public void stop() {
        cancel();
    }

    /** Started and neither paused nor cancelled. */
    public boolean isRunning() {
        return running && !paused;
    }
}
