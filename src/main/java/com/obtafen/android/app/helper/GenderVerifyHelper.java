/*
 * Fetches and updates the current user's gender-verification items on a singleton worker thread.
 * getInstance() starts the thread and binds a GenderVerifyHandler to its looper, and calls from
 * other threads to getGenderVerifyList, refresh or setGenderVerifyItem are posted as messages and
 * run again on the worker. The list fetch forwards each repository outcome straight through
 * executeTask. The item update blocks the worker with suspendWork()/waitIfSuspended() until the
 * repository answers, then reports the collected result. setCurrentUser supplies the user that
 * every repository call uses, and exit() tears the helper down.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.GenderVerifyItem;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.GenderVerifyRemoteDataSource;
import com.obtafen.android.app.data.source.repo.GenderVerifyRepository;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class GenderVerifyHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(GenderVerifyHelper.class);
    private static final Object lock = new Object();
    private GenderVerifyRepository repository;
    private GenderVerifyHandler handler;
    /**
     * Volatile: set from caller threads via setCurrentUser, read on the worker; null until then
     * and after exit().
     */
    private volatile OldUser currentUser;

    private GenderVerifyHelper() {
        this.repository = new GenderVerifyRepository(new GenderVerifyRemoteDataSource());
    }

    private volatile static GenderVerifyHelper instance;

    /**
     * The handler is bound to the started thread's looper before instance is published, so callers
     * never see an instance without a handler.
     */
    public static GenderVerifyHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    GenderVerifyHelper helperInstance = new GenderVerifyHelper();
                    helperInstance.start();
                    helperInstance.handler = new GenderVerifyHandler(helperInstance.getLooper(), helperInstance);
                    instance = helperInstance;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Polls in 20 ms steps until a user is set or the helper stops running; an interrupt is
        // printed and the loop continues.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Synchronized with setCurrentUser. It quits the looper and releases the handler from
     * whichever thread calls it, and clearing instance lets the next getInstance() start a fresh
     * helper.
     */
    public final synchronized void exit() {
        logger.debug("exit() > start");
        stopRunning();
        getLooper().quit();
        handler.release();
        instance = null;
        currentUser = null;
        logger.debug("exit() > end");
    }

    /* public method */

    public void getGenderVerifyList(BaseGetObjectCallback<List<GenderVerifyItem>> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getGenderVerifyList({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = GenderVerifyHandler.HELPER_GET_GENDER_VERIFY_LIST;
            // The bare callback is the message object, and the HELPER_GET_GENDER_VERIFY_LIST case
            // casts it straight back.
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        // The worker does not wait here: the callback fires whenever the repository answers,
        // through executeTask on either path.
        repository.getGenderVerifyList(currentUser, new BaseDataSource.GetDataSourceCallback<List<GenderVerifyItem>>() {
            @Override
            public void onLoaded(@NonNull List<GenderVerifyItem> items) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(items);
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

    public synchronized GenderVerifyHelper setCurrentUser(final OldUser user) {
        this.currentUser = user;
        return this;
    }

    /**
     * Public entry point: off the worker it only posts HELPER_REFRESH; on the worker it refreshes
     * the repository directly.
     */
    public void refresh() {
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(GenderVerifyHandler.HELPER_REFRESH);
            return;
        }
        repository.refresh();
    }

    public void setGenderVerifyItem(int type, BaseSetObjectCallback<GenderVerifyItem> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("setGenderVerifyItem() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = GenderVerifyHandler.HELPER_SET_GENDER_VERIFY_ITEM;
            // The int type is boxed to Integer in {type, callback}, and the handler unboxes it
            // with an (Integer) cast.
            msg.obj = new Object[]{type, callback};
            handler.sendMessage(msg);
            return;
        }

        // Holds at most one item, set by onUpdated; it stays empty when the repository reports an
        // error.
        final List<GenderVerifyItem> results = new ArrayList<>();
        // suspendWork() precedes the repository call, and both callbacks call resumeWork(), so
        // waitIfSuspended() always has a matching resume.
        suspendWork();
        repository.setGenderVerifyItem(currentUser, type, new BaseDataSource.SetDataSourceCallback<GenderVerifyItem>() {
            @Override
            public void onUpdated(@NonNull GenderVerifyItem resultData) {
                results.add(resultData);
                resumeWork();
            }

            @Override
            public void onError() {
                resumeWork();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                // Example: onUpdated(item) gives results = [item] and onFinished(item); onError
                // leaves the list empty, so the callback gets onError.
                if (results.isEmpty()) {
                    callback.onError("failed to set match room");
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /* Handler */

    private static class GenderVerifyHandler extends Handler {
        private static final int HELPER_GET_GENDER_VERIFY_LIST = 1;

        private static final int HELPER_REFRESH = 2;

        private static final int HELPER_SET_GENDER_VERIFY_ITEM = 3;

        /**
         * Cleared by release() during exit(), after which handleMessage only logs and drops
         * messages.
         */
        private GenderVerifyHelper helper;

        public GenderVerifyHandler(Looper looper, GenderVerifyHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // A single local read keeps the null check and the switch on the same reference.
            GenderVerifyHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case HELPER_GET_GENDER_VERIFY_LIST: {
                    helper.getGenderVerifyList((BaseGetObjectCallback<List<GenderVerifyItem>>) msg.obj);
                    break;
                }
                case HELPER_REFRESH: {
                    helper.refresh();
                    break;
                }

                case HELPER_SET_GENDER_VERIFY_ITEM: {
                    // Unpacks the {type, callback} array in the order setGenderVerifyItem packed
                    // it.
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.setGenderVerifyItem((Integer) objectArray[0], (BaseSetObjectCallback<GenderVerifyItem>) objectArray[1]);
                    break;
                }
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void getVerifyItems(BaseGetObjectCallback<List<GenderVerifyItem>> callback) {
        // Runs getGenderVerifyList with the same message routing and no waiting on the worker.
        getGenderVerifyList(callback);
    }

    /**
     * Runs refresh, so a call from off the worker is likewise queued as HELPER_REFRESH.
     */
    public void refreshVerifyStatus() {
        refresh();
    }
}
