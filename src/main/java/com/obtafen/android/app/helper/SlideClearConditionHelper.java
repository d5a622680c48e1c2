/*
 * Singleton timer that holds a boolean state and tells a Listener when it changes. The hide
 * methods set the state to false and post a Handler task that turns it back to true after the
 * configured delay. attach must run first, because without a Handler nothing is scheduled. The
 * silent variants change the state without notifying.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;

import androidx.annotation.Nullable;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class SlideClearConditionHelper {
    private Logger log = LoggerFactory.getLogger(getClass());
    private boolean active = false;
    @Nullable
    private Handler handler;
    @Nullable
    private Listener listener;
    private long delay;

    private void dispatchState(boolean state, boolean notify) {
        // Repeated values are ignored, so the listener hears only real changes; after
        // showSilently, the scheduled task's later true produces no notice.
        if (active == state) {
            return;
        }
        active = state;
        if (listener != null && notify) {
            listener.onStateChanged(state);
        }
    }

    public static SlideClearConditionHelper getInstance() {
        return LazyHolder.INSTANCE;
    }

    private Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            dispatchState(true, true);
        }
    };

    private void hideThenSchedule(long ts, boolean notify) {
        dispatchState(false, notify);
        postDelayedShow(ts);
    }

    private void postDelayedShow(long add) {
        if (handler != null) {
            // Every pending post is cleared first, so only the latest schedule can fire. With
            // delay 0 and add 500, the task runs after 1000 * 15 + 500 = 15500 ms.
            handler.removeCallbacksAndMessages(null);
            // delay is in seconds, 15 when not set
            handler.postDelayed(hideRunnable, 1000 * (delay == 0 ? 15 : delay) + add);
        }
    }

    public void release() {
        cancelScheduled();
        handler = null;
        listener = null;
        active = false;
    }

    public void showSilently() {
        dispatchState(true, false);
    }

    public void attach(Listener listener) {
        // release cancels earlier tasks, drops the old listener and resets the state to false
        // without notifying. The no-argument Handler then binds to the calling thread's Looper.
        release();
        handler = new Handler();
        this.listener = listener;
        scheduleShowNow();
    }

    public void hide() {
        hideThenSchedule(0, true);
    }

    public void hideDelayed(long add) {
        hideThenSchedule(add, true);
    }

    public void cancelScheduled() {
        if (handler != null) {
            handler.removeCallbacksAndMessages(null);
        }
    }

    public void hideSilently() {
        hideThenSchedule(0, false);
    }

    public void scheduleShowNow() {
        postDelayedShow(0);
    }

    public void setDelay(long duration) {
        delay = duration;
    }

    public interface Listener {
        void onStateChanged(boolean allow);
    }

    private static class LazyHolder {
        private static final SlideClearConditionHelper INSTANCE = new SlideClearConditionHelper();
    }

}
