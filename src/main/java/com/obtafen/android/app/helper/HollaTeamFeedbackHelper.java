/*
 * Runs feedback requests on its own worker thread with a Looper, which getInstance creates and
 * starts once. Each public request checks whether it is already on that thread. If not, it posts a
 * message that HollaTeamFeedbackHandler turns back into the same call on the worker, so repository
 * calls happen there. Results go back to callers through executeTask. The worker's startup waits
 * until setUser supplies a user or running stops, and each request passes that user to the
 * repository. exit stops the thread and clears the singleton.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.HollaTeamFeedbackItem;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.HollaTeamFeedbackRemoteDataSource;
import com.obtafen.android.app.data.source.repo.HollaTeamFeedbackRepository;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class HollaTeamFeedbackHelper extends AbstractThreadHelper {

    /**
     * Read by the worker and written from other threads, hence volatile; exit clears it.
     */
    private volatile OldUser user;

    private HollaTeamFeedbackHandler handler;

    private static final Logger logger = LoggerFactory.getLogger(HollaTeamFeedbackHelper.class);

    private static volatile HollaTeamFeedbackHelper instance;
    private static final Object lock = new Object();

    private HollaTeamFeedbackRepository repository;

    private HollaTeamFeedbackHelper() {
        repository = new HollaTeamFeedbackRepository(new HollaTeamFeedbackRemoteDataSource());
    }

    public static HollaTeamFeedbackHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The thread is started before its Looper is read, and the handler is attached
                    // before the instance is published, so other threads never get a helper
                    // without a handler.
                    HollaTeamFeedbackHelper helper = new HollaTeamFeedbackHelper();
                    helper.start();
                    helper.handler = new HollaTeamFeedbackHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Polls every 20 ms until a user is set or running stops; an interrupt is printed and
        // polling goes on.
        while (this.isRunning()) {
            if (user != null) break;
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After the handler is released, messages still queued for it are dropped with a debug log; a
     * later getInstance creates a new thread and handler.
     */
    public final synchronized void exit() {
        logger.debug("exit() > start");
        stopRunning();

        this.getLooper().quit();
        this.handler.release();

        instance = null;
        user = null;
        logger.debug("exit() > end");
    }

    public void getFeedbackList(BaseGetObjectCallback<List<HollaTeamFeedbackItem>> callback) {

        // From any other thread the callback is queued as message 1 and the method returns at
        // once; the handler calls this method again on the worker, where this check passes.
        if (Thread.currentThread() != this) {
            logger.debug("getFeedbackList({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = 1;
            msg.obj = callback;
            this.handler.sendMessage(msg);
            return;
        }

        repository.getFeedbackList(user, new BaseDataSource.GetDataSourceCallback<List<HollaTeamFeedbackItem>>() {

            @Override
            public void onLoaded(@NonNull List<HollaTeamFeedbackItem> feedBackList) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(feedBackList);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get redeem list");
                    }
                });
            }
        });
    }

    /**
     * Returns this so it can be chained after getInstance.
     */
    public synchronized HollaTeamFeedbackHelper setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            this.handler.sendEmptyMessage(2);
            return;
        }
        this.repository.refresh();
    }

    /**
     * Turns the repository's callback-based update into a blocking step on the worker, then
     * reports the outcome through executeTask.
     */
    public void setGenderVerifyItem(HollaTeamFeedbackItem item, BaseSetObjectCallback<HollaTeamFeedbackItem> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("setGenderVerifyItem() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = 3;
            msg.obj = new Object[] { item, callback };
            this.handler.sendMessage(msg);
            return;
        }
        // Holds the updated item if onUpdated ran; if it stays empty, onError ran and the final
        // step reports a failure.
        final List<HollaTeamFeedbackItem> results = new ArrayList<>();

        // Block this worker thread until the repository callback resumes it.
        this.suspendWork();
        this.repository.setGenderVerifyItem(user, item, new BaseDataSource.SetDataSourceCallback<HollaTeamFeedbackItem>() {
            @Override
            public void onUpdated(@NonNull HollaTeamFeedbackItem item) {
                results.add(item);
                resumeWork();
            }

            @Override
            public void onError() {
                resumeWork();
            }
        });
        // Returns once either repository callback has called resumeWork.
        this.waitIfSuspended();
        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("failed to set match room");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    private static class HollaTeamFeedbackHandler extends Handler {

        private HollaTeamFeedbackHelper helper;

        public HollaTeamFeedbackHandler(Looper looper, HollaTeamFeedbackHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            this.helper = null;
        }

        /**
         * What codes match the posting methods: 1 is getFeedbackList with its callback, 2 is
         * refresh, and 3 is setGenderVerifyItem with an array of item and callback. Other codes
         * are ignored.
         */
        @Override
        public void handleMessage(Message msg) {
            // Read into a local once, so a release while a message is being handled does not null
            // the reference partway through.
            HollaTeamFeedbackHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1:
                    helper.getFeedbackList((BaseGetObjectCallback<List<HollaTeamFeedbackItem>>) msg.obj);
                    break;
                case 2:
                    helper.refresh();
                    break;
                case 3:
                    Object[] args = (Object[]) msg.obj;
                    helper.setGenderVerifyItem((HollaTeamFeedbackItem) args[0], (BaseSetObjectCallback) args[1]);
                    break;
            }
        }
    }
}
