/*
 * Serializes VIP status and subscription requests onto one background helper thread and hands
 * results back through executeTask. Each public fetch or claim method first checks whether it runs
 * on the helper. If not, it wraps its callback in a Message with a code (1 subscription info, 2
 * status, 4 claim) and posts it to VIPHandler, which calls the same method again on the helper.
 * Fetches then block the helper until VIPRepository answers. A successful status fetch with a
 * callback arms a single delayed refreshAll on ThreadExecutor, timed from the VIP end time.
 * Callers obtain the singleton through getInstance, which builds the thread and handler before
 * publishing it.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.repo.VIPRepository;
import com.obtafen.android.app.helper.AbstractThreadHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VIPHelper extends AbstractThreadHelper {
    private static final Logger logger = LoggerFactory.getLogger(VIPHelper.class);

    /**
     * Volatile so a thread that reads it without the lock sees a fully built helper, as the
     * double-checked locking in getInstance needs.
     */
    private static volatile VIPHelper instance;
    private static final Object lock = new Object();
    private final VIPRepository repository;
    /**
     * Floor, in seconds, for the delay before a scheduled refresh.
     */
    private final int minRefreshSeconds = 600;
    /**
     * The one pending refresh, kept so scheduleRefresh can cancel it before posting a new one.
     */
    private Runnable refreshRunnable;
    /**
     * Set in getInstance after start(); every call made off the helper thread posts through it.
     */
    private VIPHandler handler;

    private VIPHelper() {
        repository = new VIPRepository();
    }

    public static VIPHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // publish only after the thread and its handler are ready
                    VIPHelper helper = new VIPHelper();
                    helper.start();
                    // Handler(Looper) runs handleMessage on the thread owning that looper, which
                    // is how redirected calls reach the helper.
                    helper.handler = new VIPHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * Refreshes the repository and then queues both fetches. With null callbacks nothing is
     * delivered. Because scheduleRefresh runs only when a callback is present, this call does not
     * arm another refresh.
     */
    public void refreshAll() {
        repository.refresh();
        fetchVIPStatus(null);
        fetchVIPSubsInfo(null);
    }

    /**
     * Turns message codes back into calls: 1 to fetchVIPSubsInfo, 2 to fetchVIPStatus, 4 to
     * claimGems, each with msg.obj cast back to its callback, which may be null; other codes are
     * ignored.
     */
    private static class VIPHandler extends Handler {
        private VIPHelper helper;

        public VIPHandler(Looper looper, VIPHelper helper) {
            super(looper);
            this.helper = helper;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            VIPHelper helper = this.helper;
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1:
                    helper.fetchVIPSubsInfo((BaseGetObjectCallback<VIPSubsInfo>) msg.obj);
                    break;
                case 2:
                    helper.fetchVIPStatus((BaseGetObjectCallback<VIPStatusInfo>) msg.obj);
                    break;
                case 4:
                    helper.claimGems((BaseGetObjectCallback<VIPStatusInfo>) msg.obj);
                    break;
            }
        }
    }

    @Override
    protected void onThreadStart() {
        logger.debug("ensureInitializeReadyLock");
    }

    /**
     * Claims gems through the repository. On a result, it refreshes the repository, sets the
     * current user's money to the returned amount (replacing it, not adding) and then fetches
     * status for the same callback. On failure the callback gets an error. Unlike the fetches,
     * this does not suspend the helper while waiting.
     */
    public void claimGems(BaseGetObjectCallback<VIPStatusInfo> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 4;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        repository.claimGems(new BaseDataSource.GetDataSourceCallback<Integer>() {

            @Override
            public void onLoaded(@NonNull Integer amount) {
                if (amount != null) {
                    repository.refresh();
                    CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser currentUser) {
                            currentUser.setMoney(amount);
                            CurrentUserHelper.getInstance().updateCurrentUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                        }
                    });
                }
                // Runs even when amount is null, so the callback still gets the latest status;
                // fetchVIPStatus re-posts itself if this runs off the helper thread.
                fetchVIPStatus(callback);
            }

            @Override
            public void onDataNotAvailable() {
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("can not get vip status");
                    }
                });
            }
        });
    }

    /**
     * The user is cleared before the refresh, so the refresh runs without one.
     */
    public void clearCurrentUser() {
        repository.setCurrentUser(null);
        repository.refresh();
    }

    public void fetchVIPStatus(BaseGetObjectCallback<VIPStatusInfo> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        // suspendWork and waitIfSuspended block the helper thread until one of the two callbacks calls
        // resumeWork, so queued requests run one at a time. resumeWork comes before the null
        // check so the thread is freed even when nobody listens.
        suspendWork();
        repository.getVIPStatus(new BaseDataSource.GetDataSourceCallback<VIPStatusInfo>() {

            @Override
            public void onLoaded(@NonNull VIPStatusInfo status) {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // Runs through executeTask, and only when a callback exists.
                        scheduleRefresh(status);
                        callback.onFetched(status);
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
        waitIfSuspended();
    }

    /**
     * Same dispatch and blocking pattern as fetchVIPStatus, but a result here never schedules a
     * refresh.
     */
    public void fetchVIPSubsInfo(BaseGetObjectCallback<VIPSubsInfo> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        suspendWork();
        repository.getVIPSubsInfo(new BaseDataSource.GetDataSourceCallback<VIPSubsInfo>() {
            @Override
            public void onLoaded(@NonNull VIPSubsInfo subsInfo) {
                resumeWork();
                if (callback == null)
                    return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(subsInfo);
                        logger.debug("getVIPSubsInfo :{}", subsInfo.hashCode());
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
     * Cancels any earlier pending refresh. For a VIP, it then posts refreshAll to fire ten seconds
     * after endAt (epoch seconds), but never sooner than minRefreshSeconds. Example: endAt 3,600 s
     * ahead gives max(600, 3610) = 3610 s, posted as 3,610,000 ms; endAt 100 s ahead or already
     * past gives 600 s. A non-VIP status leaves nothing pending.
     */
    private void scheduleRefresh(VIPStatusInfo status) {
        logger.debug("getVIPStatus :{}", status.isVIP());
        if (refreshRunnable != null) {
            ThreadExecutor.removeCallbacks(refreshRunnable);
        }
        if (status.isVIP()) {
            long delay = Math.max(minRefreshSeconds, status.getEndAt() - System.currentTimeMillis() / 1000 + 10);
            refreshRunnable = this::refreshAll;
            ThreadExecutor.postDelayed(refreshRunnable, delay * 1000);
            logger.debug("pennding refresh :delay = {}s", delay);
        }
    }

    /**
     * Returns this so calls can be chained, e.g. setCurrentUser(u).refreshAll().
     */
    public VIPHelper setCurrentUser(OldUser currentUser) {
        repository.setCurrentUser(currentUser);
        return this;
    }

    public boolean isRefreshed() {
        return repository.isRefreshed();
    }
}
