/*
 * Runs the friend-list operations for the current user on one singleton worker thread: counts, new
 * and full lists, single-user lookup, update, deletes and refresh. Public methods called from
 * other threads pack their arguments into an Object[] message. FriendUserHandler unpacks them in
 * the same order and calls the method again on the worker. There, most operations block the worker
 * with suspendWork()/waitIfSuspended() until a repository callback resumes it, collect the outcome
 * in a local list and report it through executeTask. currentUser, set through setCurrentUser, is
 * shared by every repository call, and exit() stops the thread and clears the singleton.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;
import androidx.collection.LongSparseArray;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.FriendUserRemoteDataSource;
import com.obtafen.android.app.data.source.repo.FriendUserRepository;
import com.obtafen.android.app.event.UpdateFriendUnreadCountEvent;
import com.obtafen.android.app.util.ListUtil;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton worker thread for friend-list operations. A public method called off this thread posts
 * a message, and the handler calls the same method again on the helper thread. Most of them then
 * wait for the repository with suspendWork()/waitIfSuspended() and hand the outcome to the callback
 * through executeTask.
 */
public class FriendUserHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(FriendUserHelper.class);
    private static final Object lock = new Object();
    private FriendUserRepository repository;
    private FriendUserHandler handler;
    /**
     * Volatile because setCurrentUser writes it from a caller thread while the worker reads it;
     * null until set, and exit() clears it again.
     */
    private volatile OldUser currentUser;

    private FriendUserHelper() {
        this.repository = new FriendUserRepository(new FriendUserRemoteDataSource());
    }

    private static volatile FriendUserHelper instance;

    /**
     * Same double-checked start-up as the other helpers: the thread is started and the handler
     * bound to its looper before instance is published.
     */
    public static FriendUserHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    FriendUserHelper helperInstance = new FriendUserHelper();
                    helperInstance.start();
                    helperInstance.handler = new FriendUserHandler(helperInstance.getLooper(), helperInstance);
                    instance = helperInstance;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Waits in 20 ms steps, logging each pass, until a user is set or the helper stops
        // running; an interrupt only ends the current sleep.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            logger.debug("wait for currentUser in " + this.getClass().getSimpleName());
        }
        //对于已经挂掉的线程，直接清理所有的资源
        if (!isRunning()) {
            // When the wait ended because the helper was stopped rather than because a user
            // arrived, the teardown runs right away on this thread.
            exit();
        }
    }

    /**
     * stopRunning() comes before the thread check, so a call from another thread marks the helper
     * stopped at once, even though the looper is only quit later when HELPER_EXIT is handled; that
     * second pass calls stopRunning() again.
     */
    public final void exit() {
        stopRunning();
        if (Thread.currentThread() != this) {
            logger.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(FriendUserHandler.HELPER_EXIT);
            return;
        }
        logger.debug("exit() > start");
        // Runs only on the worker thread. Quitting the looper here and then releasing the handler
        // means any message still queued is dropped in handleMessage.
        getLooper().quit();
        handler.release();
        currentUser = null;
        instance = null;
        logger.debug("exit() > end");
    }

    /* Exported Public Api */
    public synchronized FriendUserHelper setCurrentUser(@NonNull OldUser user) {
        currentUser = user;
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) {
            logger.debug("refresh() - worker thread asynchronously");
            handler.sendEmptyMessage(FriendUserHandler.HELPER_REFRESH);
            return;
        }
        repository.refresh();
    }

    /**
     * Not routed to the worker: it asks the repository directly on the caller's thread.
     */
    public boolean needRefresh() {
        return repository.needRefresh();
    }

    public void clearFriendCount() {
        if (Thread.currentThread() != this) {
            logger.debug("clearFriendCount() - worker thread asynchronously");
            handler.sendEmptyMessage(FriendUserHandler.HELPER_CLEAR_FRIEND_COUNT);
            return;
        }
        // The event is posted only after the repository count has been cleared, so subscribers
        // that re-read the count see the cleared value.
        repository.clearFriendCount();

        EventBus.getDefault().post(new UpdateFriendUnreadCountEvent());
    }

    public void getFriendCount(BaseGetObjectCallback<Integer> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getFriendCount() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_GET_FRIEND_COUNT;
            // The callback is wrapped in a one-element array, and the HELPER_GET_FRIEND_COUNT case
            // reads it back from index 0.
            msg.obj = new Object[]{callback};
            handler.sendMessage(msg);
            return;
        }

        // Holds at most one value, written by onLoaded; it stays empty when the repository reports
        // no data.
        final List<Integer> results = new ArrayList<>();
        // suspendWork() is issued before the repository call, so the resumeWork() from either callback
        // always comes after it, even if the callback fires during the call.
        suspendWork();
        repository.getFriendCount(currentUser, new BaseDataSource.GetDataSourceCallback<Integer>() {
            @Override
            public void onLoaded(@NonNull Integer integer) {
                results.add(integer);
                resumeWork();
            }

            // Both callback paths call resumeWork(). A path that skipped it would leave
            // waitIfSuspended() without a matching resume.
            @Override
            public void onDataNotAvailable() {
                resumeWork();
            }
        });
        // Blocks the worker until a resumeWork() from either repository callback, so results is
        // final before it is read.
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                // Example: onLoaded(5) leaves results = [5] and the callback gets 5;
                // onDataNotAvailable leaves it empty, and a stored null also ends in onError.
                if (ListUtil.isEmpty(results) || results.get(0) == null) {
                    callback.onError("no friend count");
                } else {
                    callback.onFetched(results.get(0));
                }
            }
        });
    }

    /**
     * Always asks for the full list with forFullScreen set to false; getFriendUser builds its
     * lookup on top of this method.
     */
    public void getTotalFriendList(BaseGetObjectCallback<List<OldMatchUser>> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getTotalFriendList() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_GET_TOTAL_FRIEND_LIST;
            msg.obj = new Object[]{callback};
            handler.sendMessage(msg);
            return;
        }

        final List<OldMatchUser> results = new ArrayList<>();
        suspendWork();
        // The repository's getAllFriendList is used, so this and getAllFriendList(false, ...) make
        // the same repository request.
        repository.getAllFriendList(currentUser, false, new BaseDataSource.GetDataSourceCallback<List<OldMatchUser>>() {
            @Override
            public void onLoaded(@NonNull List<OldMatchUser> data) {
                results.addAll(data);
                resumeWork();
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                // An empty list counts as an error even when the repository did load one, so
                // callers never get onFetched with no entries.
                if (results.isEmpty()) {
                    callback.onError("no new friend list");
                } else {
                    callback.onFetched(results);
                }
            }
        });
    }

    public void getNewFriendList(boolean forFullScreen, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getNewFriendList() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_GET_FRIEND_NEW_LIST;
            // Array order is {forFullScreen, callback}; the boolean is boxed to Boolean, and the
            // handler casts index 0 back to Boolean and unboxes it.
            msg.obj = new Object[]{forFullScreen, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<OldMatchUser> results = new ArrayList<>();
        suspendWork();
        // Same wait pattern as getFriendCount: suspend first, resume in both callbacks, then wait
        // before reading results.
        repository.getNewFriendList(currentUser, forFullScreen, new BaseDataSource.GetDataSourceCallback<List<OldMatchUser>>() {
            @Override
            public void onLoaded(@NonNull List<OldMatchUser> data) {
                results.addAll(data);
                resumeWork();
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
            }
        });
        waitIfSuspended();

        executeTask(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("no new friend list");
                } else {
                    callback.onFetched(results);
                }
            }
        });
    }

    public void getAllFriendList(boolean forFullScreen, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("getAllFriendList() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_GET_FRIEND_ALL_LIST;
            // Same {Boolean, callback} layout as the new-list message, under its own what code so
            // the handler picks the right method.
            msg.obj = new Object[]{forFullScreen, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<OldMatchUser> results = new ArrayList<>();
        suspendWork();
        repository.getAllFriendList(currentUser, forFullScreen, new BaseDataSource.GetDataSourceCallback<List<OldMatchUser>>() {
            @Override
            public void onLoaded(@NonNull List<OldMatchUser> data) {
                results.addAll(data);
                resumeWork();
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
            }
        });
        waitIfSuspended();

        // The empty check runs on the worker before the hand-off, so only the chosen runnable is
        // handed to executeTask.
        if (results.isEmpty()) {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    callback.onError("no all friend list");
                }
            });
        } else {
            executeTask(new Runnable() {
                @Override
                public void run() {
                    callback.onFetched(results);
                }
            });
        }
    }

    /**
     * Runs on the caller's thread with no message or waiting, and calls the callback directly
     * rather than through executeTask.
     */
    public void fetchCurrentTotalUserList(BaseGetObjectCallback<List<OldMatchUser>> callback) {
        LongSparseArray<OldMatchUser> totalUserList = repository.getCurrentTotalUserList();
        // Both a null array and an empty one end in onError("no data").
        if (totalUserList == null || totalUserList.isEmpty()) {
            callback.onError("no data");
            return;
        }

        List<OldMatchUser> callbackResult = new ArrayList<>();
        // Copies values in index order, which for a LongSparseArray is ascending key order; three
        // stored users give a list of three in that order.
        for (int i = 0; i < totalUserList.size(); ++i) {
            callbackResult.add(totalUserList.valueAt(i));
        }
        callback.onFetched(callbackResult);
    }

    /**
     * Reuses getTotalFriendList, so the lookup runs wherever that callback is delivered, and the
     * result goes out through one more executeTask.
     */
    public void getFriendUser(long uid, BaseGetObjectCallback<OldMatchUser> callback) {
        getTotalFriendList(new BaseGetObjectCallback<List<OldMatchUser>>() {
            @Override
            public void onFetched(List<OldMatchUser> result) {
                if (!result.isEmpty()) {
                    OldMatchUser temp = null;
                    OldMatchUser matchUser = null;
                    Iterator<OldMatchUser> iterator = result.iterator();

                    // Linear scan that stops at the first entry with the given uid; if several
                    // share that uid, the earliest one in the list wins.
                    while (iterator.hasNext()) {
                        temp = iterator.next();
                        if (temp.getUid() == uid) {
                            matchUser = temp;
                            break;
                        }
                    }

                    // Copied into a final local so the anonymous Runnable can capture it;
                    // matchUser is reassigned, so it cannot be captured directly.
                    OldMatchUser finalMatchUser = matchUser;
                    executeTask(new Runnable() {
                        @Override
                        public void run() {
                            if (finalMatchUser != null) {
                                callback.onFetched(finalMatchUser);
                            } else {
                                callback.onError("null friend user");
                            }
                        }
                    });
                } else {
                    executeTask(new Runnable() {
                        @Override
                        public void run() {
                            callback.onError("no friend list");
                        }
                    });
                }
            }

            @Override
            public void onError(String errorMessage) {
                // Any failure of the list fetch is reported to this caller as "no friend list",
                // whatever message getTotalFriendList gave.
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("no friend list");
                    }
                });
            }
        });
    }

    public void setFriendUser(OldMatchUser matchUser, BaseSetObjectCallback<OldMatchUser> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("setFriendUser() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_SET_FRIEND_USER;
            // Layout {matchUser, callback}; the HELPER_SET_FRIEND_USER case casts index 0 to
            // OldMatchUser and index 1 to the set callback.
            msg.obj = new Object[]{matchUser, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<OldMatchUser> results = new ArrayList<>();
        suspendWork();
        // Set-style repository callback: onUpdated carries the saved user, and onError carries
        // nothing, so an empty results list is the only failure signal.
        repository.setFriendUser(currentUser, matchUser, new BaseDataSource.SetDataSourceCallback<OldMatchUser>() {
            @Override
            public void onUpdated(@NonNull OldMatchUser resultData) {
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
                if (results.isEmpty()) {
                    callback.onError("error on set matchuser");
                } else {
                    // On success the callback receives the repository's returned user, which may
                    // differ from the matchUser passed in.
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    public void deleteFriendUser(long friendUserId, BaseSetObjectCallback<Boolean> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("deleteFriendUser() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_DELETE_FRIEND_USER;
            // The long id is boxed to Long in the array, and the handler unboxes it with a (Long)
            // cast before calling back in.
            msg.obj = new Object[]{friendUserId, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<Boolean> results = new ArrayList<>();
        suspendWork();
        repository.deleteFriendUser(currentUser, friendUserId, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean resultData) {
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
                if (results.isEmpty()) {
                    callback.onError("failed to delete OldMatchUser uid=" + friendUserId);
                } else {
                    // Forwards whatever Boolean the repository reported, so a loaded false still
                    // reaches onFinished rather than onError.
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /**
     * Same flow and result rules as deleteFriendUser, but it calls the repository's
     * deleteContainFriendUser and uses its own message code.
     */
    public void deleteContainFriendUser(long friendUserId, BaseSetObjectCallback<Boolean> callback) {
        if (Thread.currentThread() != this) {
            logger.debug("deleteContainFriendUser() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = FriendUserHandler.HELPER_DELETE_CONTAIN_FRIEND_USER;
            msg.obj = new Object[]{friendUserId, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<Boolean> results = new ArrayList<>();
        suspendWork();
        repository.deleteContainFriendUser(currentUser, friendUserId, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull Boolean resultData) {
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
                if (results.isEmpty()) {
                    callback.onError("failed to delete OldMatchUser uid=" + friendUserId);
                } else {
                    callback.onFinished(results.get(0));
                }
            }
        });
    }

    /* Handler */
    private static class FriendUserHandler extends Handler {
        /**
         * Each what code must be unique within this handler, because the switch picks both the
         * method and how msg.obj is unpacked.
         */
        private static final int HELPER_EXIT = 1;

        private static final int HELPER_REFRESH = 2;

        private static final int HELPER_GET_FRIEND_COUNT = 3;

        private static final int HELPER_GET_FRIEND_NEW_LIST = 4;

        private static final int HELPER_GET_FRIEND_ALL_LIST = 5;

        private static final int HELPER_DELETE_FRIEND_USER = 6;

        private static final int HELPER_SET_FRIEND_USER = 7;

        private static final int HELPER_GET_TOTAL_FRIEND_LIST = 8;

        private static final int HELPER_CLEAR_FRIEND_COUNT = 9;

        /**
         * The value stands as it is; it only has to differ from the other codes here.
         */
        private static final int HELPER_DELETE_CONTAIN_FRIEND_USER = 16;

        /**
         * Back reference to the helper; release() clears it so messages arriving after exit are
         * ignored.
         */
        private FriendUserHelper helper;

        public FriendUserHandler(Looper looper, FriendUserHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // Read once into a local, so the null check and the dispatch use the same reference.
            FriendUserHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case HELPER_EXIT: {
                    // This is the second pass of exit(): it now runs on the worker thread, so it
                    // quits the looper instead of posting again.
                    helper.exit();
                    break;
                }
                case HELPER_REFRESH: {
                    helper.refresh();
                    break;
                }
                case HELPER_CLEAR_FRIEND_COUNT: {
                    helper.clearFriendCount();
                    break;
                }
                case HELPER_GET_FRIEND_COUNT: {
                    // Each case unpacks msg.obj by the index layout its sender used; a mismatch
                    // would fail with a ClassCastException at these casts.
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.getFriendCount((BaseGetObjectCallback<Integer>) objectArray[0]);
                    break;
                }
                case HELPER_GET_FRIEND_NEW_LIST: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.getNewFriendList((Boolean) objectArray[0], (BaseGetObjectCallback<List<OldMatchUser>>) objectArray[1]);
                    break;
                }
                case HELPER_GET_FRIEND_ALL_LIST: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.getAllFriendList((Boolean) objectArray[0], (BaseGetObjectCallback<List<OldMatchUser>>) objectArray[1]);
                    break;
                }
                case HELPER_SET_FRIEND_USER: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.setFriendUser((OldMatchUser) objectArray[0], (BaseSetObjectCallback<OldMatchUser>) objectArray[1]);
                    break;
                }
                case HELPER_DELETE_FRIEND_USER: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.deleteFriendUser((Long) objectArray[0], (BaseSetObjectCallback<Boolean>) objectArray[1]);
                    break;
                }
                case HELPER_DELETE_CONTAIN_FRIEND_USER: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.deleteContainFriendUser((Long) objectArray[0], (BaseSetObjectCallback<Boolean>) objectArray[1]);
                    break;
                }
                case HELPER_GET_TOTAL_FRIEND_LIST: {
                    Object[] objectArray = (Object[]) msg.obj;
                    helper.getTotalFriendList((BaseGetObjectCallback<List<OldMatchUser>>) objectArray[0]);
                    break;
                }
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void clearFriendCount2() {
        clearFriendCount();
    }

    public void deleteFriendUser2(long friendUserId, BaseSetObjectCallback<Boolean> callback) {
        deleteFriendUser(friendUserId, callback);
    }

    public void getAllFriendList2(boolean forFullScreen, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        getAllFriendList(forFullScreen, callback);
    }

    /**
     * The overload with a boolean goes to getAllFriendList, while the one without goes to
     * getTotalFriendList, which always uses forFullScreen false.
     */
    public void getFriendList(boolean forFullScreen, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        getAllFriendList(forFullScreen, callback);
    }

    public void getFriendList(BaseGetObjectCallback<List<OldMatchUser>> callback) {
        getTotalFriendList(callback);
    }

    public void getFriendCount2(BaseGetObjectCallback<Integer> callback) {
        getFriendCount(callback);
    }

    public void getNewFriendList2(boolean forFullScreen, BaseGetObjectCallback<List<OldMatchUser>> callback) {
        getNewFriendList(forFullScreen, callback);
    }

    public void refresh4() {
        refresh();
    }

    public void setFriendUser2(OldMatchUser matchUser, BaseSetObjectCallback<OldMatchUser> callback) {
        setFriendUser(matchUser, callback);
    }

    /**
     * Another entry point to setFriendUser, with the same message routing and callback rules.
     */
    public void updateUser(OldMatchUser matchUser, BaseSetObjectCallback<OldMatchUser> callback) {
        setFriendUser(matchUser, callback);
    }
}
