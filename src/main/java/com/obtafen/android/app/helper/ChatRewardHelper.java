/*
 * Runs chat-reward requests against a remote-only repository on the helper's own thread. A call
 * made off that thread is packed into a Message, and the nested handler re-enters the same method
 * on the helper thread. getRewardIdList hands the repository's answer to executeTask from inside
 * the repository callback, while setMatchRoom suspends the worker until the repository answers and
 * then reports the collected room id. The lazily built singleton holds the user passed to every
 * repository call, and exit clears it so getInstance can build a new one.
 */
package com.obtafen.android.app.helper;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.ChatRewardRemoteDataSource;
import com.obtafen.android.app.data.source.repo.ChatRewardRepository;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ChatRewardHelper extends AbstractThreadHelper {
    private static final Logger LOG = LoggerFactory.getLogger(ChatRewardHelper.class);
    /**
     * Volatile so that the unlocked check in getInstance sees a fully set up helper; exit resets
     * it to null.
     */
    private static volatile ChatRewardHelper instance = null;
    private static final Object INSTANCE_LOCK = new Object();

    /**
     * Volatile because onThreadStart polls it on the helper thread while setUser writes it from a
     * caller's thread.
     */
    private volatile OldUser user;

    private ChatRewardHandler handler;

    private ChatRewardRepository repository;

    private ChatRewardHelper() {
        super();
        repository = new ChatRewardRepository(new ChatRewardRemoteDataSource());
    }

    public static ChatRewardHelper getInstance() {
        if (instance == null) {
            synchronized (INSTANCE_LOCK) {
                if (instance == null) {
                    ChatRewardHelper helper = new ChatRewardHelper();
                    helper.start();

                    // The handler is stored before instance is published, so any thread that sees
                    // the singleton can already post messages.
                    helper.handler = new ChatRewardHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Block until a user is set or the thread is stopped.
        while (isRunning() && user == null) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Tears down directly on the calling thread, with no hop through the handler. Releasing the
     * handler makes any message still queued be dropped.
     */
    public final synchronized void exit() {
        LOG.debug("exit() > start");

        stopRunning();
        getLooper().quit();
        this.handler.release();

        instance = null;
        user = null;

        LOG.debug("exit() > end");
    }

    public synchronized ChatRewardHelper setUser(OldUser user) {
        this.user = user;
        return this;
    }

    public void refresh() {
        if (Thread.currentThread() != this) {
            LOG.debug("refresh() - worker thread asynchronously");
            this.handler.sendEmptyMessage(ChatRewardHandler.MESSAGE_REFRESH_DATA_SOURCE);
            return;
        }
        this.repository.refresh();
    }

    public void getRewardIdList(BaseGetObjectCallback<List<Long>> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("getRewardIdList({}) - worker thread asynchronously", callback);
            Message msg = new Message();
            msg.what = ChatRewardHandler.MESSAGE_GET_REWARD_ID_LIST;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        // The worker is not suspended here: the method returns as soon as the repository call
        // returns, and the repository callback itself queues the delivery through executeTask.
        repository.getRewardIdList(user, new BaseDataSource.GetDataSourceCallback<List<Long>>() {

            @Override
            public void onDataNotAvailable() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get redeem list");
                    }
                });
            }

            @Override
            public void onLoaded(@NonNull List<Long> rewardIds) {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(rewardIds);
                    }
                });
            }
        });
    }

    public void setMatchRoom(Long rewardId, BaseSetObjectCallback<Long> callback) {
        if (Thread.currentThread() != this) {
            LOG.debug("setMatchRoom() - worker thread asynchronously");
            Message msg = new Message();
            msg.what = ChatRewardHandler.MESSAGE_SET_MATCH_ROOM;
            // Index 0 is the reward id and index 1 the callback, the order the handler unpacks for
            // MESSAGE_SET_MATCH_ROOM.
            msg.obj = new Object[]{rewardId, callback};
            handler.sendMessage(msg);
            return;
        }

        final List<Long> results = new ArrayList<>();
        // Wait on the worker thread until the repository answers.
        suspendWorker();

        // The reward id is sent with the current user; on success the repository answers with a
        // room id, which is what the caller receives.
        repository.setRewardId(user, rewardId, new BaseDataSource.SetDataSourceCallback<Long>() {

            @Override
            public void onError() {
                // No payload on failure, so results stays empty; for example, a repository error
                // gives the caller onError("failed to set match room").
                resumeWorker();
            }

            @Override
            public void onUpdated(@NonNull Long roomId) {
                results.add(roomId);
                resumeWorker();
            }

        });
        waitIfSuspended();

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

    /**
     * Turns each of its three message codes back into a call of the matching helper method on the
     * helper's looper; release makes it drop all later messages.
     */
    private static class ChatRewardHandler extends Handler {

        public static final int MESSAGE_GET_REWARD_ID_LIST = 1;
        public static final int MESSAGE_REFRESH_DATA_SOURCE = 2;
        public static final int MESSAGE_SET_MATCH_ROOM = 3;
        private ChatRewardHelper helper;

        public ChatRewardHandler(Looper looper, ChatRewardHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            this.helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (this.helper == null) {
                LOG.debug("handler is already released" + msg.what);
                return;
            }
            // There is no default branch, so a code other than the three listed does nothing.
            switch (msg.what) {
                case MESSAGE_GET_REWARD_ID_LIST:
                    this.helper.getRewardIdList((BaseGetObjectCallback<List<Long>>) msg.obj);
                    break;
                case MESSAGE_REFRESH_DATA_SOURCE:
                    this.helper.refresh();
                    break;
                case MESSAGE_SET_MATCH_ROOM:
                    Object[] obj = (Object[]) msg.obj;
                    this.helper.setMatchRoom((Long) obj[0], (BaseSetObjectCallback<Long>) obj[1]);
                    break;
            }
        }

    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public ChatRewardHelper setCurrentUser(OldUser user) {
        return setUser(user);
    }
}
