/*
 * Runs daily-coins work on the helper's own thread. A lazily created singleton starts that thread
 * and binds a DailyCoinsHandler to its looper. When claimDailyCoins, fetchDailyCoinsInfo or
 * refreshAndFetch is called from any other thread, it re-sends itself through that handler, so
 * claiming and fetching reach the repository only from the helper thread. A fetch parks the thread
 * until the repository answers, which keeps queued messages one at a time. A fetch with a callback
 * also schedules a refreshAndFetch on ThreadExecutor for shortly after the earliest bought product
 * ends, and that refresh hops back onto the helper thread.
 */
package com.obtafen.android.app.mvp.dailycoins;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.DailyCoinsInfo;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.repo.DailyCoinsRepository;
import com.obtafen.android.app.event.DailyCoinsCountChangeEvent;
import com.obtafen.android.app.event.DailyCoinsStatusChangedEvent;
import com.obtafen.android.app.helper.AbstractThreadHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ThreadExecutor;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * 每日金币服务：在独立线程中领取金币、拉取每日金币信息，并在已购商品到期后自动刷新
 **/
public class DailyCoinsHelper extends AbstractThreadHelper {

    private static final Logger LOGGER = LoggerFactory.getLogger(DailyCoinsHelper.class);

    /**
     * Holds the last refresh handed to ThreadExecutor so the next schedule can remove it first;
     * each schedule stores a new method reference, so removal works only through this field.
     */
    private Runnable pendingRefresh;

    /**
     * Bound to the helper's looper, so handleMessage runs on the helper thread and the re-entered
     * helper methods pass their Thread.currentThread() check and do the work directly.
     */
    public static class DailyCoinsHandler extends Handler {
        private DailyCoinsHelper helper;
        public DailyCoinsHandler(Looper looper, DailyCoinsHelper helper) {
            super(looper);
            this.helper = helper;
        }

        @Override
        public void handleMessage(@NonNull Message msg) {
            if (helper == null) {
                LOGGER.debug("handler is already released" + msg.what);
                return;
            }

            // Codes match the senders: 1 comes from fetchDailyCoinsInfo and 2 from
            // claimDailyCoins; any other code is ignored.
            switch (msg.what) {
                case 1:
                    // obj may be null: a fetch that only reloads the info.
                    helper.fetchDailyCoinsInfo((BaseGetObjectCallback<DailyCoinsInfo>) msg.obj);
                    break;
                case 2:
                    // The layout is fixed by claimDailyCoins: index 0 is the id and index 1 the
                    // callback; changing one side without the other fails with a
                    // ClassCastException here.
                    Object[] args = (Object[]) msg.obj;
                    String id = (String) args[0];
                    BaseGetObjectCallback<Integer> callback = (BaseGetObjectCallback<Integer>) args[1];
                    helper.claimDailyCoins(id, callback);
                    break;
            }
        }
    }

    private  DailyCoinsHandler handler;

    /**
     * One repository per helper, and its current user is shared by all calls, so withUser before a
     * fetch decides whose info that fetch asks for.
     */
    private final DailyCoinsRepository repository = new DailyCoinsRepository();

    /**
     * Lower bound on any scheduled delay: even when the earliest end time has already passed, the
     * refresh waits at least this many seconds.
     */
    private final int refreshIntervalSeconds = 60; // 最短刷新延迟（秒）

    private DailyCoinsHelper() {
        // 禁止外部实例化
    }

    private static final Object lock = new Object();
    /**
     * Written once, inside the lock and after setup; volatile makes that setup visible to threads
     * that read a non-null instance without locking.
     */
    private static volatile DailyCoinsHelper instance;

    public static DailyCoinsHelper getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    // The thread is started before its looper is asked for, and handler is
                    // assigned before instance is published, so a caller that sees the instance
                    // always finds handler set.
                    DailyCoinsHelper helper = new DailyCoinsHelper();
                    helper.start();
                    helper.handler = new DailyCoinsHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    /**
     * 取消现有的待刷新任务，并在最早到期的已购商品到期后安排一次刷新
     */
    private void schedulePendingRefresh(DailyCoinsInfo info) {
        // Returns before cancelling, so a null or product-less answer leaves any refresh already
        // scheduled in place.
        if (info == null || info.isEmptyProducts()) return;

        // 1. 取消已有的定时刷新任务
        if (pendingRefresh != null) {
            // Removing first keeps at most one refresh scheduled through this field; if no bought
            // end time is found below, none is posted in its place.
            ThreadExecutor.remove(pendingRefresh);
        }

        // 2. 遍历所有已购买的商品，找到最早的endAt
        long earlistEndAt = 0L;
        // Only bought products with a positive end time count, and 0 means none found yet; e.g.
        // end times 0 (bought), 800 (not bought) and 1000 (bought) give 1000.
        for (DailyCoinsProduct product : info.getProductList()) {
            long endAt = product.getDailyCoinsEndAt();
            if (endAt > 0 && product.isBuyed()) {
                if (earlistEndAt == 0 || endAt < earlistEndAt) {
                    earlistEndAt = endAt;
                }
            }
        }

        // 3. 如果有有效的endAt，则计划在endAt到达后刷新
        if (earlistEndAt > 0) {
            // Times are in seconds: endAt 1020 at now 1000 gives 30, raised to 60; endAt 1500
            // gives 510; an end already past gives a negative value, also raised to 60. The extra
            // 10 puts the refresh after the end, not at it.
            long now = System.currentTimeMillis() / 1000;
            long delaySeconds = earlistEndAt - now + 10;
            delaySeconds = Math.max(refreshIntervalSeconds, delaySeconds);
            pendingRefresh = this::refreshAndFetch;
            long delay = delaySeconds * 1000L;
            ThreadExecutor.postDelayed(pendingRefresh, delay);
            LOGGER.debug("pennding refresh :delay = {}s", delaySeconds);
        }
    }

    @Override
    protected void onThreadStart() {
        LOGGER.debug("ensureInitializeReadyLock");
    }

    public void claimDailyCoins(String id, BaseGetObjectCallback<Integer> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = new Object[]{id, callback};
            handler.sendMessage(msg);
            return;
        }
        repository.claimCoins(id, new BaseDataSource.GetDataSourceCallback<Integer>() {
            @Override
            public void onLoaded(@NonNull Integer coins) {
                // The claimed amount replaces the user's money rather than adding to it, and
                // DailyCoinsCountChangeEvent is posted only after saveUser reports it finished.
                if (coins != null) {
                    repository.refresh();
                    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                        @Override
                        public void onFetched(OldUser user) {
                            user.setMoney(coins);
                            CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback.SimpleCallback<OldUser>() {
                                @Override
                                public void onFinished(OldUser user) {
                                    EventBus.getDefault().post(new DailyCoinsCountChangeEvent());
                                }
                            });
                        }
                    });
                }
                // Runs whether or not coins came back; this fetch has no callback, so it schedules
                // no refresh. The caller's callback is called directly here, whereas the error
                // path goes through executeTask.
                fetchDailyCoinsInfo(null);
                callback.onFetched(coins);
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
     * Runs on the caller's thread, not through the handler, unlike claiming and fetching.
     */
    public void clearUser() {
        repository.setCurrentUser(null);
        repository.refresh();
    }

    /**
     * Called off the helper thread, it only queues message 1 and returns at once, so the callback,
     * if any, arrives later.
     */
    public void fetchDailyCoinsInfo(BaseGetObjectCallback<DailyCoinsInfo> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }
        // This thread blocks at waitIfSuspended until one of the two callbacks calls resumeWork.
        // That keeps queued messages strictly one at a time. Both paths must resume, or the thread
        // never continues.
        suspendWork();
        repository.getDailyCoinsInfo(new BaseDataSource.GetDataSourceCallback<DailyCoinsInfo>() {
            @Override
            public void onLoaded(@NonNull DailyCoinsInfo info) {
                // Resumes before the null check so a fetch with no callback, as from
                // claimDailyCoins or refreshAndFetch, still unblocks the helper thread.
                resumeWork();
                if (callback == null) return;
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // The refresh is scheduled only on this path, so only fetches that pass a
                        // callback keep the timer going.
                        schedulePendingRefresh(info);
                        callback.onFetched(info);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null) return;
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
     * Sets the user on the caller's thread and returns this for chaining, e.g.
     * getInstance().withUser(user).fetchDailyCoinsInfo(callback).
     */
    public DailyCoinsHelper withUser(OldUser currentUser) {
        repository.setCurrentUser(currentUser);
        return this;
    }

    /**
     * Called when a scheduled refresh fires, on a store's start and after a paid buy. Runs on this
     * helper's thread, after any fetch already under way (whose answer may predate the buy), and
     * then tells the stores that the daily coins changed.
     */
    public void refreshAndFetch() {
        if (Thread.currentThread() != this) {
            // A call from any other thread, such as the refresh posted to ThreadExecutor, re-posts
            // itself to the helper's handler here.
            handler.post(this::refreshAndFetch);
            return;
        }
        repository.refresh();
        fetchDailyCoinsInfo(null);
        // Posted after fetchDailyCoinsInfo returns, which on this thread is after its wait ends
        // and the repository has answered.
        EventBus.getDefault().post(new DailyCoinsStatusChangedEvent());
    }

}
