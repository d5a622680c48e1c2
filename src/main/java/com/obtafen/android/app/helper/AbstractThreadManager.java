/*
 * Runs tasks on a pool of five threads that every subclass shares, and keeps a synchronized list
 * of still-pending futures so their count can be logged. Each submitted task gets a completion
 * listener, which runs on the same pool and removes the task's future from the list.
 */
package com.obtafen.android.app.helper;

import com.google.common.util.concurrent.ListenableFuture;
import com.google.common.util.concurrent.ListeningExecutorService;
import com.google.common.util.concurrent.MoreExecutors;
import com.obtafen.android.app.util.ThreadExecutor;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public abstract class AbstractThreadManager {

    /**
     * Static, so all managers compete for the same five threads.
     */
    private static final ListeningExecutorService executor = MoreExecutors.listeningDecorator(Executors.newFixedThreadPool(5));

    private Logger logger;

    private final List<Future> futures;

    protected AbstractThreadManager() {
        logger = LoggerFactory.getLogger(getClass());
        futures = Collections.synchronizedList(new ArrayList<Future>());
    }

    // run on executor service
    protected void runOnManagerThread2(Runnable r) {
        ListenableFuture futureTask = executor.submit(r);
        futures.add(futureTask);
        // The listener fires once the task finishes, fails or is cancelled, so isDone in
        // removeCompletedFuture is then true.
        futureTask.addListener(new Runnable() {
            @Override
            public void run() {
                removeCompletedFuture(futureTask);
            }
        }, executor);

        logDebug("runOnManagerThread(): add ; mFutures size = {}", futures.size());
    }

    protected void runInBackground(Runnable runnable) {
        ThreadExecutor.execute(runnable);
    }

    private void removeCompletedFuture(ListenableFuture future) {
        if (future.isDone()) {
            futures.remove(future);
            logDebug("runOnManagerThread(): complete ; mFutures size = {}", futures.size());
        }
    }

    private void logDebug(String format, Object... arguments) {
        logger.debug(format, arguments);
    }
}
