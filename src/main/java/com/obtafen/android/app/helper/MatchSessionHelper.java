/*
 * Reads, saves and deletes the current user's match session on the helper's own worker thread. A
 * call made on another thread is posted as a Message to MatchSessionHandler. The handler calls the
 * same method again on the worker looper, where it goes to MatchSessionRepository with
 * currentUser, and the repository's result reaches the caller's callback through executeTask. The
 * worker's start routine waits until setCurrentUser has supplied a user. exit stops the thread,
 * quits its looper, detaches the handler and clears the singleton, so the next getInstance builds
 * a fresh helper.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.MatchSession;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.local.MatchSessionLocalDataSource;
import com.obtafen.android.app.data.source.repo.MatchSessionRepository;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchSessionHelper extends AbstractThreadHelper {
    private static final Logger LOGGER = LoggerFactory.getLogger(MatchSessionHelper.class);
    /**
     * Volatile, so the double-checked lock in getInstance publishes a fully built helper.
     */
    private static volatile MatchSessionHelper instance = null;
    private static final Object LOCK = new Object();

    private MatchSessionRepository repository;
    private volatile OldUser currentUser;

    private MatchSessionHandler handler;

    private MatchSessionHelper() {
        repository = new MatchSessionRepository(new MatchSessionLocalDataSource());
    }

    /**
     * The thread is started before the handler is made from its looper. The instance is assigned
     * only after the handler is set, so a caller never sees a helper whose handler is null.
     */
    public static MatchSessionHelper getInstance() {
        if (instance == null) {
            synchronized (LOCK) {
                if (instance == null) {
                    MatchSessionHelper helper = new MatchSessionHelper();
                    helper.start();
                    helper.handler = new MatchSessionHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }

        return instance;
    }

    /**
     * The method returns this for chaining. currentUser is volatile, so the polling loop in
     * onThreadStart sees the new value.
     */
    public synchronized MatchSessionHelper setCurrentUser(OldUser user) {
        this.currentUser = user;
        return this;
    }

    /**
     * The steps run in this order. Running is stopped, then the looper quits and discards
     * undelivered messages. The handler is released so that a message already being handled is
     * dropped. Last, user and instance are cleared, and a later getInstance builds a new helper.
     */
    public synchronized final void exit() {
        LOGGER.debug("exit() > start");
        stopRunning();
        getLooper().quit();
        handler.release();
        currentUser = null;
        instance = null;
        LOGGER.debug("exit() > end");
    }

    @Override
    protected void onThreadStart() {
        // Polls every 20 ms until a user is set or running stops. An interrupt is ignored and the
        // loop goes on, logging once per pass.
        while (isRunning() && currentUser == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {

            }
            LOGGER.debug("wait for currentUser in " + MatchSessionHelper.class.getSimpleName());
        }
    }

    public void deleteMatchSession(final BaseSetObjectCallback<Boolean> callback) {
        // Off the worker thread, the callback travels as msg.obj and the method returns at once.
        // The handler later calls this method on the worker thread, where this check passes and
        // the repository is used.
        if (Thread.currentThread() != this) {
            LOGGER.debug("deleteMatchSession({}) - worker thread asynchronously", callback);

            Message msg = new Message();
            msg.what = MatchSessionHandler.MSG_DELETE_MATCH_SESSION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        // Success passes the repository result to the callback, and failure reports a fixed
        // message. Both go through executeTask.
        repository.deleteMatchSession(currentUser, new BaseDataSource.SetDataSourceCallback<Boolean>() {
            @Override
            public void onUpdated(@NonNull final Boolean result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(result);
                    }
                });
            }

            @Override
            public void onError() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not delete match session");
                    }
                });
            }
        });
    }

    /**
     * Follows the same off-thread posting as deleteMatchSession. A missing session is reported to
     * the callback as an error, not as null.
     */
    public void getMatchSession(final BaseGetObjectCallback<MatchSession> callback) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("getMatchSession({}) - worker thread asynchronously", callback);

            Message msg = new Message();
            msg.what = MatchSessionHandler.MSG_GET_MATCH_SESSION;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        repository.getMatchSession(currentUser, new BaseDataSource.GetDataSourceCallback<MatchSession>() {
            @Override
            public void onLoaded(@NonNull final MatchSession result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(result);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get match session");
                    }
                });
            }
        });
    }

    /**
     * Both arguments go in a two-element Object array, with the session at index 0 and the
     * callback at index 1. handleMessage unpacks them by these positions, so the order must match
     * there.
     */
    public void setMatchSession(final MatchSession matchSession, final BaseSetObjectCallback<MatchSession> callback) {
        if (Thread.currentThread() != this) {
            LOGGER.debug("getMatchSession({}) - worker thread asynchronously", callback);

            Message msg = new Message();
            msg.what = MatchSessionHandler.MSG_SET_MATCH_SESSION;
            msg.obj = new Object[] { matchSession, callback };
            handler.sendMessage(msg);
            return;
        }

        repository.setMatchSession(matchSession, currentUser, new BaseDataSource.SetDataSourceCallback<MatchSession>() {
            @Override
            public void onUpdated(@NonNull final MatchSession result) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFinished(result);
                    }
                });
            }

            @Override
            public void onError() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not set match session");
                    }
                });
            }
        });
    }

    /**
     * Bound to the worker's looper. It holds the helper only until release, after which incoming
     * messages are ignored.
     */
    private static class MatchSessionHandler extends Handler {
        public static final int MSG_GET_MATCH_SESSION = 1;
        public static final int MSG_SET_MATCH_SESSION = 2;
        public static final int MSG_DELETE_MATCH_SESSION = 3;

        private MatchSessionHelper helper;

        public MatchSessionHandler(Looper looper, MatchSessionHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message message) {
            // The field is read into a local once, so a release that runs after the null check
            // cannot leave the switch with a null helper.
            MatchSessionHelper helper = this.helper;
            if (helper == null) {
                LOGGER.debug("handler is already released" + message.what);
                return;
            }
            // The casts are unchecked. They hold only because each posting method pairs its what
            // code with the matching obj shape, and any unknown code is ignored.
            switch (message.what) {
                case MSG_GET_MATCH_SESSION:
                    helper.getMatchSession((BaseGetObjectCallback<MatchSession>) message.obj);
                    break;

                case MSG_SET_MATCH_SESSION:
                    Object[] params = (Object[]) message.obj;
                    helper.setMatchSession((MatchSession) params[0],
                            (BaseSetObjectCallback<MatchSession>) params[1]);
                    break;

                case MSG_DELETE_MATCH_SESSION:
                    helper.deleteMatchSession((BaseSetObjectCallback<Boolean>) message.obj);
                    break;

                default:
                    break;
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void getCurrentSession(BaseGetObjectCallback<MatchSession> callback) {
        getMatchSession(callback);
    }

    public void getSession(BaseGetObjectCallback<MatchSession> callback) {
        getMatchSession(callback);
    }

    public void saveSession(MatchSession matchSession, BaseSetObjectCallback<MatchSession> callback) {
        setMatchSession(matchSession, callback);
    }

    public void clearSession(BaseSetObjectCallback<Boolean> callback) {
        deleteMatchSession(callback);
    }
}
