package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.InviteFriendTestRemoteDataSource;
import com.obtafen.android.app.data.source.repo.InviteFriendTestRepository;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton running on its own worker thread. Public methods called from other threads post a
 * message to the worker's handler and return at once.
 */
public class InviteFriendTestHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(InviteFriendTestHelper.class);

    private volatile OldUser currentUser;
    private InviteFriendTestHandler handler;
    private InviteFriendTestRepository repository;

    private static volatile InviteFriendTestHelper instance;
    private static final Object instanceLock = new Object();

    private InviteFriendTestHelper() {
        super();
        repository = new InviteFriendTestRepository(new InviteFriendTestRemoteDataSource());
    }

    /**
     * The handler is built before instance is assigned, and instance is volatile, so other threads
     * never see an instance without a handler.
     */
    public static InviteFriendTestHelper getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // Call the private constructor.
                    InviteFriendTestHelper inviteRedeemHelper = new InviteFriendTestHelper();
                    // Start the thread.
                    inviteRedeemHelper.start();
                    // The order of these 2 operations must be:
                    // 1. Start the thread.
                    // 2. Create the handler, which needs the started worker thread's looper.
                    inviteRedeemHelper.handler = new InviteFriendTestHandler(inviteRedeemHelper.getLooper(), inviteRedeemHelper);
                    // We're outside the private constructor.
                    // Now it's time to assign to instance.
                    instance = inviteRedeemHelper;
                }
            }
        }

        return instance;
    }

    /**
     * Blocks the worker, polling every 20 ms, until setCurrentUser provides a user or stopRunning
     * ends the wait. An interrupt is printed and the loop goes on.
     */
    @Override
    protected void onThreadStart() {
        // wait for the non-static field "currentUser" to be initialized.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
            logger.debug("wait for currentUser in " + InviteFriendTestHelper.class.getSimpleName());
        }
    }

    /**
     * Quits the looper and releases the handler, so queued messages never run. The next
     * getInstance builds a new thread.
     */
    public synchronized final void exit() {
        logger.debug("exit() > start");
        stopRunning();

        getLooper().quit();
        handler.release();

        // Set these 2 to null so that it can be used with another user.
        instance = null;
        currentUser = null;

        logger.debug("exit() > end");
    }

    /**
     * Off the worker thread, the callback is queued and this returns. On the worker thread, it
     * blocks until the repository answers. Both repository callbacks must call endSuspend, or the
     * worker stays suspended. When no data is available, the callback receives an empty list.
     */
    public void getInviteSuccessList(BaseGetObjectCallback<List<RelationUser>> callback) {
        if (Thread.currentThread() != this) {
            // This method wasn't called from our worker thread.
            logger.debug("getRedeemList({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = InviteFriendTestHandler.GET_REDEEM_LIST;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }
        // Create a local variable called result,
        // so that it can be put inside run(), a nested anonymous class method.
        final List<RelationUser> result = new ArrayList<>();
        // It's time to call repository from the worker thread.
        suspendWork();
        repository.getInviteSuccessList(currentUser, new BaseDataSource.GetDataSourceCallback<List<RelationUser>>() {
            @Override public void onLoaded(@NonNull List<RelationUser> object) {
                result.addAll(object);
                endSuspend();
            }

            @Override public void onDataNotAvailable() {
                logger.warn("onDataNotAvailable");
                endSuspend();
            }
        });
        waitIfSuspended();
        // Deliver the result to the callback.
        executeTask(new Runnable() {
            @Override
            public void run() {
                callback.onFetched(result);
            }
        });
    }

    /**
     * A non-null user releases the wait in onThreadStart.
     */
    public synchronized InviteFriendTestHelper setCurrentUser(OldUser user) {
        currentUser = user;
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) {
            // This method wasn't called from our worker thread.
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(InviteFriendTestHandler.REFRESH);
            return;
        }
        // It's time to call repository from the worker thread.
        repository.refresh();
    }

    /**
     * Routes posted work back onto the worker thread. After release, late messages are logged and
     * dropped.
     */
    private static class InviteFriendTestHandler extends Handler {
        private static final int GET_REDEEM_LIST = 1;
        private static final int REFRESH = 2;

        private InviteFriendTestHelper helper;

        public InviteFriendTestHandler(Looper looper, InviteFriendTestHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            InviteFriendTestHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case GET_REDEEM_LIST:
                    // msg.obj is always the callback queued by getInviteSuccessList.
                    helper.getInviteSuccessList((BaseGetObjectCallback<List<RelationUser>>) msg.obj);
                    break;
                case REFRESH:
                    helper.refresh();
                    break;
            }
        }
    }
}
