/*
 * Keeps a per-user subscription status and subscription info up to date by calling
 * HiPlusRepository from a single worker thread. The helper itself is that thread. A call made from
 * any other thread is wrapped in a Message and handled by HiPlusHandler on the helper's looper,
 * which calls the same method again, now on the right thread. After a status result where the user
 * is subscribed, handleStatusInfo schedules refresh to run shortly after the subscription ends.
 * refresh then clears the repository and fetches both status and subscription info again.
 */
package com.obtafen.android.app.mvp.hiplus;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.repo.HiPlusRepository;
import com.obtafen.android.app.helper.AbstractThreadHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Singleton running on its own thread. Fetches from other threads are posted to it as messages,
 * and results reach callers through executeTask.
 */
public class HiPlusHelper extends AbstractThreadHelper {

    private static final Logger LOG = LoggerFactory.getLogger(HiPlusHelper.class);


    /**
     * Owned by this helper; user switching and refreshes go through it.
     */
    private final HiPlusRepository repository;


    private HiPlusHandler handler;

    /**
     * Floor for the scheduled refresh delay: 600 seconds, that is 10 minutes.
     */
    private final int minDelaySeconds = 10 * 60;


    private HiPlusHelper() {
        repository = new HiPlusRepository();
    }


    private static volatile HiPlusHelper instance;
    private static final Object LOCK = new Object();

    /**
     * Double-checked locking on a volatile field. The thread is started and the handler built
     * before the instance is published, so no caller sees an instance whose handler is still null.
     */
    public static HiPlusHelper getInstance() {
        if(instance == null) {
            synchronized (LOCK) {
                if(instance == null) {
                    HiPlusHelper finalInstance = new HiPlusHelper();
                    finalInstance.start();
                    // The handler uses the helper thread's looper, so every message it handles
                    // runs on the helper thread.
                    finalInstance.handler = new HiPlusHandler(finalInstance.getLooper(), finalInstance);

                    instance = finalInstance;
                }
            }
        }
        return instance;
    }


    @Override
    protected void onThreadStart() {
        LOG.debug("ensureInitializeReadyLock");
    }

    /**
     * Drops the cached user and data, then writes 0 under a key that is specific to the current
     * user id, so the trial-dialog timestamp is reset for that user only.
     */
    public void resetTrialDialogState() {
        repository.setCurrentUser(null);
        repository.refresh();
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_FREE_TRAIL_DIALOG" + CurrentUserHelper.getInstance().getCurrentUserId(), 0L);
    }

    public void fetchHiPlusStatus(BaseGetObjectCallback callback) {
        // requests are always executed on this helper's own thread
        if (Thread.currentThread() != this) {
            // Message code 2 means a status fetch and code 1 means a subscription-info fetch;
            // HiPlusHandler maps them back.
            Message msg = new Message();
            msg.what = 2;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        // Every result path calls resumeWork before anything else, matching this suspendWork.
        suspendWork();
        // The callback may be null. This is how refresh calls it, and in that case both the result
        // delivery and handleStatusInfo are skipped.
        repository.getHiPlusStatus(new BaseDataSource.GetDataSourceCallback<HiPlusStatusInfo>() {
            @Override
            public void onLoaded(HiPlusStatusInfo hiPlusStatusInfo) {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {

                        // The next refresh is rescheduled before the caller hears the result.
                        handleStatusInfo(hiPlusStatusInfo);

                        callback.onFetched(hiPlusStatusInfo);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get vip status");
                    }
                });
            }
        });
        // Pairs with suspendWork above and with the resumeWork in each repository callback.
        waitIfSuspended();
    }

    private void handleStatusInfo(HiPlusStatusInfo hiPlusStatusInfo) {
        LOG.debug("getVIPStatus :{}", hiPlusStatusInfo.isHiPlus());

        // Cancels any earlier scheduled refresh, so at most one stays pending. A non-subscribed
        // result leaves none scheduled.
        if (pendingRefresh != null) {
            ThreadExecutor.removeCallbacks(pendingRefresh);
        }
        if (hiPlusStatusInfo.isHiPlus()) {
            // refresh shortly after the subscription ends, but not sooner than the minimum delay
            long delay = hiPlusStatusInfo.getEndAt() - System.currentTimeMillis() / 1000 + 10;
            // Example: endAt 30 minutes ahead gives 1800 + 10 = 1810 s. An endAt already past, or
            // less than 590 s ahead, gives less than 600 and is raised to 600.
            if (delay < minDelaySeconds)
                delay = minDelaySeconds;
            pendingRefresh = this::refresh;
            // The delay is in seconds and is converted to milliseconds for postDelayed.
            ThreadExecutor.postDelayed(pendingRefresh, delay * 1000);
            LOG.debug("pennding refresh :delay = {}s", delay);
        }
    }

    public void fetchHiPlusSubsInfo(BaseGetObjectCallback callback) {
        // Same thread hand-off as fetchHiPlusStatus, using message code 1.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        suspendWork();
        repository.getHiPlusSubsInfo(new BaseDataSource.GetDataSourceCallback<HiPlusSubsInfo>() {
            @Override
            public void onLoaded(HiPlusSubsInfo hiPlusSubsInfo) {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(hiPlusSubsInfo);
                        LOG.debug("getVIPSubsInfo :{}", hiPlusSubsInfo.hashCode());
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get vip info");
                    }
                });
            }
        });
        waitIfSuspended();
    }

    /**
     * Returns this so that calls can be chained.
     */
    public HiPlusHelper setCurrentUser(OldUser currentUser) {
        this.repository.setCurrentUser(currentUser);
        return this;
    }

    public boolean isRefreshed() {
        return this.repository.isRefreshed();
    }

    /**
     * The refresh last posted by handleStatusInfo, kept so that it can be cancelled.
     */
    private Runnable pendingRefresh;

    /**
     * Both fetches pass a null callback, so this path delivers no results and does not reschedule
     * itself.
     */
    public void refresh() {
        this.repository.refresh();
        fetchHiPlusStatus(null);
        fetchHiPlusSubsInfo(null);
    }

    private static class HiPlusHandler extends Handler {

        private HiPlusHelper owner;

        public HiPlusHandler(Looper looper, HiPlusHelper owner) {
            super(looper);
            this.owner = owner;
        }

        @Override
        public void handleMessage(Message msg) {
            // owner is only set in the constructor; a null owner makes the message be logged and
            // dropped.
            if (owner == null) {
                LOG.debug("handler is already released" + msg.what);
                return;
            }
            // Message codes other than 1 and 2 are ignored.
            switch (msg.what) {
                case 1:
                    owner.fetchHiPlusSubsInfo((BaseGetObjectCallback) msg.obj);
                    break;
                case 2:
                    owner.fetchHiPlusStatus((BaseGetObjectCallback) msg.obj);
                    break;
            }
        }
    }
}
