/*
 * Runs wall refresh requests on a worker thread from AbstractThreadHelper. A public call made on
 * another thread is turned into a message (1 fetch, 2 refresh, 3 exit) for a Handler on the worker
 * looper. The handler then calls the same method again, which does the work on the worker. Startup
 * waits until setCurrentUser supplies a user. Fetch results go back to the caller through
 * runOnMainThread. exit2 quits the looper, releases the handler and clears the singleton, so the
 * next getInstance builds and starts a new helper.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.repo.WallRefreshRepository;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecListResp;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class WallRefreshHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(WallRefreshHelper.class);
    /**
     * Guards only the double-checked creation in getInstance.
     */
    private static final Object lock = new Object();
    private static WallRefreshHelper instance;
    private WallRefreshHandler handler;
    private WallRefreshHelper(){}

    public static WallRefreshHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The helper becomes visible through instance only after its thread is started
                    // and its handler exists. The public methods post to handler, so it must not
                    // be null once a caller gets the helper.
                    WallRefreshHelper helper = new WallRefreshHelper();
                    helper.start();
                    helper.handler = new WallRefreshHandler(helper.getWorkerLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    // wait for current user
    private volatile OldUser currentUser;
    /**
     * One repository per helper, so a new helper after exit2 starts from a fresh repository.
     */
    private WallRefreshRepository repository = new WallRefreshRepository();

    @Override
    protected void onThreadStart() {
        // Blocks until setCurrentUser runs or the helper stops, checking every 20 ms and logging a
        // debug line each round. An interrupt is swallowed and the loop just checks again.
        while (isRunning() && currentUser == null)
        {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                //ignore
            }
            logger.debug("wait for currentUser in "+this.getClass().getSimpleName());
        }

        // Stopping during the wait ends the helper through exit2 instead of going on without a
        // user.
        if (!isRunning()) {
            exit2();
        }
    }

    public final void exit2() {
        // Running is cleared first, so a wait loop still in progress in onThreadStart ends on its
        // next check.
        stopRunning();
        if (Thread.currentThread() != this) { // If the current thread is not the new thread
            logger.debug("exit() = worker thread asynchronously");
            // Off the worker thread, only a message is sent; the looper quit and the handler
            // release then happen on the worker when message 3 is handled.
            handler.sendEmptyMessage(3);
            return;
        }
        logger.debug("exit() > start");
        getWorkerLooper().quit();
        // After release, any queued message is dropped with a debug log, since handleMessage
        // checks for a null helper.
        handler.release();
        // Clearing instance lets getInstance create and start a new helper.
        instance = null;
        logger.debug("exit() > end");
    }

    public void fetchWallRefreshData(final int type, final BaseGetObjectCallback callback) {
        if (Thread.currentThread() != this) { // If the current thread is not the new thread
            Message msg = new Message();
            msg.what = 1;
            // Packed as type then callback, and handleMessage reads objs[0] as int and objs[1] as
            // the callback, so both ends must change together.
            msg.obj = new Object[]{type, callback};
            handler.sendMessage(msg);
            return;
        }
        // The request runs even with a null callback. Only the delivery is skipped, and results
        // reach the caller through runOnMainThread.
        repository.getWallRefreshData(type, new BaseDataSource.GetDataSourceCallback<RecListResp>() {
            @Override
            public void onLoaded(final RecListResp obj) {
                if(callback == null)
                    return;
                WallRefreshHelper.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(obj);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                if(callback == null)
                    return;
                WallRefreshHelper.this.runOnMainThread(new Runnable() {
                    @Override
                    public void run() {
                        // Every unavailable result gives this same fixed message.
                        callback.onError("can load data");
                    }
                });
            }
        });
    }

    /**
     * currentUser written here is what onThreadStart polls for. It is also handed to the
     * repository.
     */
    public synchronized WallRefreshHelper setCurrentUser(OldUser currentUser) {
        // The field is volatile because the worker thread polls it while this runs on the caller's
        // thread.
        this.currentUser = currentUser;
        repository.setCurrentUser(currentUser);
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) { // If the current thread is not the new thread
            // Message 2 re-enters refresh on the worker thread, which then calls the repository.
            handler.sendEmptyMessage(2);
            return;
        }
        repository.refresh();
    }

    /**
     * Turns message codes back into calls: 1 fetchWallRefreshData, 2 refresh, 3 exit2. Any other
     * code is ignored.
     */
    private static class WallRefreshHandler extends Handler {
        private WallRefreshHelper helper;

        public WallRefreshHandler(Looper looper, WallRefreshHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Set after exit2 has released the handler, so late messages do nothing.
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1:
                    Object[] objs = (Object[]) msg.obj;
                    helper.fetchWallRefreshData((int) objs[0], (BaseGetObjectCallback) objs[1]);
                    break;
                case 2:
                    helper.refresh();
                    break;
                case 3:
                    helper.exit2();
                    break;
            }
        }
    }
}
