/*
 * Runs redeem-list requests on one dedicated worker thread, which is the helper object itself.
 * Calls from any other thread become messages for a Handler bound to the worker's looper, and the
 * handler calls the same method again on the worker. There the repository is queried with the
 * current user, and results go back through executeTask. The worker first waits until a user has
 * been set, and exit tears down the thread, the handler link and the singleton so that a later
 * getInstance starts afresh.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.MatchScoreProduct;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.RedeemRemoteDataSource;
import com.obtafen.android.app.data.source.repo.RedeemRepository;

import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RedeemHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(RedeemHelper.class);
    /**
     * volatile so the double-checked getInstance publishes a fully built helper.
     */
    private static volatile RedeemHelper instance;
    private static final Object lock = new Object();
    private RedeemRepository repository;
    private RedeemHandler handler;
    private volatile OldUser currentUser;

    private RedeemHelper() {
        repository = new RedeemRepository(new RedeemRemoteDataSource());
    } //ensure singleton

    public static RedeemHelper getInstance() {
        if (instance == null) {  //check 1
            synchronized (lock) {
                if (instance == null) {  //check 2
                    // The helper is started and given its handler before being stored in instance,
                    // so other threads never see it without a handler.
                    RedeemHelper helper = new RedeemHelper();
                    helper.start();
                    helper.handler = new RedeemHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Polls every 20 ms until setCurrentUser supplies a user or running stops; an interrupt is
        // logged and the wait continues.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger.debug("wait for currentUser in " + RedeemHelper.class.getSimpleName());
        }
    }

    /**
     * Synchronized with setCurrentUser, so the user is never set and cleared at the same time.
     */
    public final synchronized void exit() {
        logger.debug("exit() > start");
        stopRunning();
        getLooper().quit();
        // After this the handler drops every queued or later message, so callbacks sent through it
        // are never answered.
        handler.releaseHelper();
        //release instance
        instance = null;
        // release user
        currentUser = null;
        logger.debug("exit() > end");
    }

    public void getRedeemList(final BaseGetObjectCallback<List<MatchScoreProduct>> callback) {
        // Compares against the worker thread itself; on any other thread the callback travels in
        // msg.obj and this method runs again on the worker.
        if (Thread.currentThread() != this) {   //not on helper worker thread
            logger.debug("getRedeemList({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = RedeemHandler.MSG_GET_REDEEM_LIST;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        // Results are passed to executeTask instead of being called back directly from the
        // repository.
        repository.getRedeemList(currentUser, new BaseDataSource.GetDataSourceCallback<List<MatchScoreProduct>>() {
            @Override
            public void onLoaded(@NonNull final List<MatchScoreProduct> redeemList) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(redeemList);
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
     * Returns this so the call can be chained after getInstance.
     */
    public synchronized RedeemHelper setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
        return this;
    }

    public void refreshRedeemList() {
        if (Thread.currentThread() != this) {   //not on helper worker thread
            logger.debug("refresh() - worker thread asynchronously");
            // Same hand-off as getRedeemList, but with no payload.
            handler.sendEmptyMessage(RedeemHandler.MSG_REFRESH);
            return;
        }
        //implement refresh
        repository.refresh();
    }
    
    private static class RedeemHandler extends Handler {
        private RedeemHelper helper;
        /**
         * Message ids sent by the helper's methods; any other what is ignored.
         */
        private static final int MSG_REFRESH = 2;
        private static final int MSG_GET_REDEEM_LIST = 1;

        public RedeemHandler(@NonNull Looper looper, @NonNull RedeemHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void releaseHelper() {
            this.helper = null;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            // Cleared by exit; messages arriving after that are logged and dropped.
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case MSG_GET_REDEEM_LIST:
                    helper.getRedeemList((BaseGetObjectCallback<List<MatchScoreProduct>>) msg.obj);
                    break;
                case MSG_REFRESH:
                    helper.refreshRedeemList();
                    break;
                default:
                    break;
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void getRedeemList2(BaseGetObjectCallback<List<MatchScoreProduct>> callback) {
        getRedeemList(callback);
    }
}
