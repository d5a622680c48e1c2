package com.obtafen.android.app.event;

import com.obtafen.android.app.util.ThreadExecutor;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Base for events that postThrottled posts on the default EventBus after a delay, at most one
 * pending post per instance. Posts from all instances and subclasses are spaced at least 1000 ms
 * apart through the shared static lastPostTime. A call made while that time is still in the future
 * is dropped, not deferred.
 */
class AbsGAPEvent {
    private static final Logger logger = LoggerFactory.getLogger("AbsGAPEvent");

    /**
     * Shared by every instance: the time in ms at which the latest scheduled post fires.
     */
    private static long lastPostTime;
    /**
     * True while this instance has a post scheduled, so repeated calls never queue a second one;
     * cleared just before posting.
     */
    private volatile boolean pending;

    public void postThrottled() {
        long now = System.currentTimeMillis();
        if (!pending && lastPostTime <= now) {
            // Example: last post at 0 and a call at 300 give max(1000, 300) = 1000, so the post is
            // delayed 700 ms; a call at 500 then fails the check above because 1000 > 500.
            lastPostTime = Math.max(lastPostTime + 1000, now);
            pending = true;
            ThreadExecutor.postDelayed(new Runnable() {
                @Override
                public void run() {
                    pending = false;
                    EventBus.getDefault().post(AbsGAPEvent.this);
                }
            }, lastPostTime - now);
        }
    }
}
