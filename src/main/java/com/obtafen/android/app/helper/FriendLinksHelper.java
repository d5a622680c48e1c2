/*
 * Gives callers a single background thread for fetching add-friend links for the current user. The
 * first getInstance() call creates the helper, starts its thread and attaches a FriendLinksHandler
 * to that thread's looper. getLinks() and refresh() called from any other thread are posted as
 * messages, and the handler then calls the same method again on the worker thread. getLinks passes
 * the repository result to the caller's callback through executeTask. setCurrentUser must supply a
 * user before the worker's start-up wait in onThreadStart ends, and exit() tears down the looper,
 * the handler link and the singleton.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.FriendLinksRemoteDataSource;
import com.obtafen.android.app.data.source.repo.FriendLinksRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class FriendLinksHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(FriendLinksHelper.class);
    private static final Object lock = new Object();
    private FriendLinksRepository repository;
    private FriendLinksHandler handler;
    /**
     * Written by setCurrentUser on any thread and read on the worker thread, so it is volatile; it
     * stays null until setCurrentUser runs, and exit() resets it.
     */
    private volatile OldUser currentUser;

    private FriendLinksHelper() {
        this.repository = new FriendLinksRepository(new FriendLinksRemoteDataSource());
    }

    private volatile static FriendLinksHelper instance;

    /**
     * Double-checked locking: the handler is assigned before the volatile write to instance, so
     * any thread that sees a non-null instance also sees its handler set.
     */
    public static FriendLinksHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    FriendLinksHelper helperInstance = new FriendLinksHelper();
                    // start() runs before getLooper(), because the handler has to be bound to the
                    // looper of the worker thread itself.
                    helperInstance.start();
                    helperInstance.handler = new FriendLinksHandler(helperInstance.getLooper(), helperInstance);
                    instance = helperInstance;
                }
            }
        }
        return instance;
    }

    /**
     * On the worker thread this calls the repository directly; from any other thread it only posts
     * HELPER_REFRESH, and the handler calls back in here on the worker.
     */
    private void refresh() {
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(FriendLinksHandler.HELPER_REFRESH);
            return;
        }
        repository.refresh();
    }

    @Override
    protected void onThreadStart() {
        // Polls every 20 ms until setCurrentUser has given a user or the helper stops running;
        // getLinks passes currentUser to the repository.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20L);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * After release() the handler drops any messages still queued. Clearing instance makes the
     * next getInstance() build and start a new helper thread.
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

    public void getLinks(BaseGetObjectCallback<GetAddFriendsLinksResponse> callback) {
        // The callback itself is the message object, with no array around it, and the handler
        // casts it back under HELPER_GET_LINKS.
        if (Thread.currentThread() != this) {
            logger.debug("getRedeemList({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = FriendLinksHandler.HELPER_GET_LINKS;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        // Unlike the waiting helpers, this does not block the worker: each repository outcome
        // hands off its own callback call through executeTask as soon as it arrives.
        repository.getLinksData(currentUser, new BaseDataSource.GetDataSourceCallback<GetAddFriendsLinksResponse>() {
            @Override
            public void onLoaded(@NonNull GetAddFriendsLinksResponse getAddFriendsLinksResponse) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(getAddFriendsLinksResponse);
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

    public synchronized FriendLinksHelper setCurrentUser(final OldUser user) {
        this.currentUser = user;
        return this;
    }

    /* Handler */

    private static class FriendLinksHandler extends Handler {
        private static final int HELPER_GET_LINKS = 1;

        private static final int HELPER_REFRESH = 2;

        private FriendLinksHelper helper;

        public FriendLinksHandler(Looper looper, FriendLinksHelper helper) {
            super(looper);
            this.helper = helper;
        }

        /**
         * Cutting the back reference makes handleMessage ignore later messages instead of calling
         * into a helper that has already exited.
         */
        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Reads the field once into a local, so one null check covers the whole switch even if
            // release() runs meanwhile.
            FriendLinksHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case HELPER_GET_LINKS: {
                    helper.getLinks((BaseGetObjectCallback<GetAddFriendsLinksResponse>) msg.obj);
                    break;
                }
                case HELPER_REFRESH: {
                    helper.refresh();
                    break;
                }
            }
        }
    }
}
