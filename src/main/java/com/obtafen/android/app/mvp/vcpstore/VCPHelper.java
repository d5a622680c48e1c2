/*
 * Sends the subscription store's repository reads and config writes through one background thread.
 * Called from any other thread, the request methods post a Message to VCPHandler, which runs them
 * again on the helper thread. There each one calls VCPRepository and hands its result to the
 * callback on the main thread. Each fetched status also resets a single delayed refresh, timed
 * from the earliest VIP or SVIP end. reclaimRebateFee2 chains a server call, a config update and a
 * user save, and finishes by posting an EventBus event. exit() stops the thread, so the next
 * getInstance builds a new one.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ReclaimRebateFeeResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.repo.VCPRepository;
import com.obtafen.android.app.event.ReclaimVcpRebateSuccessEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.helper.AbstractThreadHelper;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.SVipPlusExperimentHelper;
import com.obtafen.android.app.helper.VcpExperimentGroupHelper;
import com.obtafen.android.app.mvp.vcpstore.bean.VCPConfigs;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class VCPHelper extends AbstractThreadHelper {
    /**
     * Volatile so that the unlocked read in getInstance sees a fully built helper.
     */
    private static volatile VCPHelper instance;
    private static final Logger logger = LoggerFactory.getLogger(VCPHelper.class);
    private static final Object instanceLock = new Object();
    private final VCPRepository repository;
    /**
     * Lower bound, in seconds, on the delay before a scheduled refresh.
     */
    private final int refreshIntervalSeconds = 60;
    /**
     * The one refresh now posted to ThreadExecutor, kept so that a newer status can cancel it.
     */
    private Runnable pendingRefresh;
    /**
     * Bound to the helper thread's looper; messages sent to it run the request methods on that
     * thread.
     */
    private VCPHandler handler;

    private VCPHelper() {
        this.repository = new VCPRepository();
    }

    public static VCPHelper getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    // The thread is started and the handler is built before the instance is
                    // published, so no caller sees a non-null instance with a null handler.
                    final VCPHelper helper = new VCPHelper();
                    helper.start();
                    helper.handler = new VCPHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    private void refreshAfterDelay() {
        // Passing true also reloads the AdMax config and posts a subscription-changed event.
        this.refresh(true);
    }
    private void notifySubscriptionChanged() {
        EventBus.getDefault().post(new SubscriptionChangedMessageEvent());
    }

    /** Schedules a refresh shortly after the earliest active subscription expires. */
    private void scheduleRefreshFor(VCPStatusInfo vcpStatusInfo) {
        if (vcpStatusInfo == null) {
            return;
        }
        logger.debug("getVIPStatus :{}", vcpStatusInfo.isVipFlag());
        // The earlier pending refresh is cancelled first, so a user who is neither VIP nor SVIP
        // ends up with none.
        if (pendingRefresh != null) {
            ThreadExecutor.remove(pendingRefresh);
        }
        if (!vcpStatusInfo.isVipFlag() && !vcpStatusInfo.isSvip()) {
            return;
        }

        // With both tiers active the earlier end wins; with only SVIP its end is used; otherwise
        // the VIP end set here stays.
        long endAt = vcpStatusInfo.getVipEndAt();
        if (vcpStatusInfo.isVipFlag() && vcpStatusInfo.isSvip()) {
            endAt = vcpStatusInfo.getVipEndAt() < vcpStatusInfo.getSvipEndAt() ? vcpStatusInfo.getVipEndAt() : vcpStatusInfo.getSvipEndAt();
        } else if (vcpStatusInfo.isSvip()) {
            endAt = vcpStatusInfo.getSvipEndAt();
        }

        long nowAt = System.currentTimeMillis() / 1000;
        // End times are in seconds. Ten seconds are added past expiry, and the delay never drops
        // below 60 s: an end 25 s from now gives 35, raised to 60 (60000 ms), and an end 300 s
        // away gives 310 s.
        long delay = endAt - nowAt + 10;
        if (delay < refreshIntervalSeconds) {
            delay = refreshIntervalSeconds;
        }
        pendingRefresh = this::refreshAfterDelay;
        ThreadExecutor.postDelayed(pendingRefresh, delay * 1000);
        logger.debug("pennding refresh :delay = {}s", delay);
    }

    /**
     * After a reclaimed result the chain fetches configs, zeroes the rebate and sets the saved
     * coins, then fetches the user, sets their money and saves them. The success event is posted
     * only after the save succeeds. Errors and failures at any step end the chain without notice.
     */
    public void reclaimRebateFee2() {
        StatisticUtils.event("VCP_SAVE_BTN_CLICK").send();
        BaseRequest request = new BaseRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        ApiEndpointClient.getApiEndpoint()
                .reclaimRebateFee(request)
                .enqueue(new Callback<HttpResponse<ReclaimRebateFeeResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<ReclaimRebateFeeResponse>> call, Response<HttpResponse<ReclaimRebateFeeResponse>> response) {
                        // An unsuccessful response is dropped with no toast; only a successful
                        // body with reclaimed false shows one.
                        if (!HttpRequestUtil.isSuccess(response)) {
                            return;
                        }
                        final ReclaimRebateFeeResponse resp = response.body().getData();
                        if (resp.isReclaimed()) {
                            getVCPConfigs(new BaseGetObjectCallback<VCPConfigs>() {
                                @Override
                                public void onFetched(VCPConfigs vcpConfigs) {
                                    // These edits change the fetched configs object, which the
                                    // success event then carries to listeners.
                                    vcpConfigs.setVcpRebateFee(0);
                                    vcpConfigs.setVcpSaveCoinsForMatch(resp.getVcpSaveCoinsForMatch());
                                    CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser() {
                                        @Override
                                        public void onFetched(OldUser user) {
                                            user.setMoney(resp.getMoney());
                                            CurrentUserHelper.getInstance().saveUser(user, new BaseSetObjectCallback<OldUser>() {
                                                @Override
                                                public void onFinished(OldUser data) {
                                                    EventBus.getDefault().post(new ReclaimVcpRebateSuccessEvent(vcpConfigs, data));
                                                }

                                                @Override
                                                public void onError(String message) {

                                                }
                                            });
                                        }

                                        @Override
                                        public void onError() {

                                        }

                                        @Override
                                        public void onNeedLogin() {

                                        }
                                    });
                                }

                                @Override
                                public void onError(String message) {

                                }
                            });
                        }else {
                            ToastUtils.show(2131953973);
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<ReclaimRebateFeeResponse>> call, Throwable t) {

                    }
                });
    }

    public void resetUserState(){
        // Clears the repository's user and caches, then zeroes the value stored under
        // LAST_SHOW_FREE_TRAIL_DIALOG plus the current uid; uid 42, for example, gives the key
        // LAST_SHOW_FREE_TRAIL_DIALOG42.
        repository.setCurrentUser(null);
        repository.refresh();
        SharedPrefUtils.getInstance().putLong("LAST_SHOW_FREE_TRAIL_DIALOG"+CurrentUserHelper.getInstance().getCurrentUid(),0L);
    }

    public void getVCPConfigs(final BaseGetObjectCallback<VCPConfigs> callback) {
        // Off the helper thread the call is posted with code 3 and returns at once; the handler
        // runs this method again on the helper thread, and the answer comes later through the
        // callback.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 3;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        // suspendWork is paired with resumeWork in both repository outcomes, and waitIfSuspended
        // is called after the request is issued; any new outcome branch must call resumeWork too.
        suspendWork();
        repository.getVCPConfigs(new BaseDataSource.GetDataSourceCallback<VCPConfigs>() {
            @Override
            public void onLoaded(final @NonNull VCPConfigs vcpConfigs) {
                resumeWork();
                // Experiment groups are updated on every successful load, even with no callback,
                // so a refresh keeps them current.
                SVipPlusExperimentHelper.getInstance().setExperimentGroup(vcpConfigs.getSVipGroup());
                VcpExperimentGroupHelper.getInstance().setGroup(vcpConfigs.getVcpExperimentGroup());
                if (callback == null) {
                    return;
                }
                // executeTask delivers the result on the main thread.
                executeTask(new Runnable() {

                    @Override
                    public void run() {
                        callback.onFetched(vcpConfigs);
                        logger.debug("getVCPConfigs :{}", vcpConfigs.hashCode());
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null) {
                    return;
                }
                executeTask(new Runnable() {

                    @Override
                    public void run() {
                        callback.onError("can not get vcp configs");
                    }
                });
            }
        });
        waitIfSuspended();
    }

    public void getVCPStatus(final BaseGetObjectCallback<VCPStatusInfo> callback) {
        // Same routing as getVCPConfigs, with code 2.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 2;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        suspendWork();
        repository.getVCPStatus(new BaseDataSource.GetDataSourceCallback<VCPStatusInfo>() {
            @Override
            public void onLoaded(final @NonNull VCPStatusInfo vcpStatusInfo) {
                resumeWork();
                // A null callback, as refresh passes, also skips scheduleRefreshFor, so a refresh
                // never schedules another one.
                if (callback == null) {
                    return;
                }
                executeTask(new Runnable() {

                    @Override
                    public void run() {
                        // The pending refresh is rescheduled from this status before the caller
                        // sees it.
                        scheduleRefreshFor(vcpStatusInfo);
                        callback.onFetched(vcpStatusInfo);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null) {
                    return;
                }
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

    public void getVCPSubsInfo(final BaseGetObjectCallback<VCPSubsInfo> callback) {
        // Same routing as getVCPConfigs, with code 1.
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 1;
            msg.obj = callback;
            handler.sendMessage(msg);
            return;
        }

        suspendWork();
        repository.getVCPSubsInfo(new BaseDataSource.GetDataSourceCallback<VCPSubsInfo>() {
            @Override
            public void onLoaded(final @NonNull VCPSubsInfo vcpSubsInfo) {
                resumeWork();
                if (callback == null) {
                    return;
                }
                executeTask(new Runnable() {

                    @Override
                    public void run() {

                        callback.onFetched(vcpSubsInfo);
                        logger.debug("getVIPSubsInfo :{}", vcpSubsInfo.hashCode());
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null) {
                    return;
                }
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

    @Override
    protected void onThreadStart() {
        // Only logs; the handler is created in getInstance.
        logger.debug("ensureInitializeReadyLock");
    }

    /**
     * Stops the helper thread and drops the instance, so the next getInstance builds a fresh
     * thread for the next user.
     */
    public final void exit() {
        logger.debug("exit() > start");
        // Holding instanceLock means a concurrent getInstance can't pass its inner check until
        // instance is null, and it then builds a new helper.
        synchronized (instanceLock) {
            stopRunning();
            this.getLooper().quit();
            // After release, messages still queued log and return instead of calling into this
            // helper.
            this.handler.release();
            this.repository.setCurrentUser(null);
            instance = null;
        }
        logger.debug("exit() > end");
    }

    /** Results reach their callers on the main thread, where the store screens draw them. */
    @Override
    protected void executeTask(Runnable r) {
        runOnMainThread(r);
    }

    /**
     * Returns this so that another call can be chained.
     */
    public VCPHelper setCurrentUser(OldUser currentUser) {
        this.repository.setCurrentUser(currentUser);
        return this;
    }

    public boolean isRefreshed() {
        return this.repository.isRefreshed();
    }

    public void refresh(boolean loadAdmaxConfig) {
        // Clears the repository caches, then re-fetches status, subscription info and configs with
        // null callbacks, each routed to the helper thread.
        repository.refresh();
        getVCPStatus(null);
        getVCPSubsInfo(null);
        getVCPConfigs(null);
        if(loadAdmaxConfig) {
            AdMaxConfigHelper.getInstance().loadConfig(true, new BaseGetObjectCallback.SimpleCallback<>());
            notifySubscriptionChanged();
        }
    }

    public void setVCPConfigs(final VCPConfigs configs, final BaseGetObjectCallback<VCPConfigs> callback) {
        if (Thread.currentThread() != this) {
            Message msg = new Message();
            msg.what = 4;
            // A Message holds a single obj, so configs and callback travel as a two-element array
            // that case 4 unpacks.
            msg.obj = new Object[]{configs, callback};
            handler.sendMessage(msg);
            return;
        }

        suspendWork();
        repository.setVCPConfigs(configs, new BaseDataSource.GetDataSourceCallback<VCPConfigs>() {
            @Override
            public void onLoaded(final @NonNull VCPConfigs vcpConfigs) {
                resumeWork();
                if (callback == null) {
                    return;
                }
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        // Delivers the configs the caller passed in, not the object the repository
                        // returned.
                        callback.onFetched(configs);
                    }
                });
            }

            @Override
            public void onDataNotAvailable() {
                resumeWork();
                if (callback == null) {
                    return;
                }
                executeTask(new Runnable() {

                    @Override
                    public void run() {
                        callback.onError("can not get vcp configs");
                    }
                });
            }
        });
        waitIfSuspended();
    }

    /**
     * Handles posted requests on the helper looper by code: 1 for subscription info, 2 for status,
     * 3 for reading configs, 4 for writing configs; other codes are ignored.
     */
    private static class VCPHandler extends Handler {
        private VCPHelper helper;

        public VCPHandler(Looper looper, VCPHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            // Nulling the helper turns any later message into a logged no-op.
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            if (helper == null) {
                logger.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1:
                    helper.getVCPSubsInfo((BaseGetObjectCallback<VCPSubsInfo>) msg.obj);
                    break;
                case 2:
                    helper.getVCPStatus((BaseGetObjectCallback<VCPStatusInfo>) msg.obj);
                    break;
                case 3:
                    helper.getVCPConfigs((BaseGetObjectCallback<VCPConfigs>) msg.obj);
                    break;
                case 4:
                    // Unpacks the {configs, callback} array built in setVCPConfigs.
                    Object[] arr = (Object[]) msg.obj;
                    helper.setVCPConfigs((VCPConfigs) arr[0], (BaseGetObjectCallback<VCPConfigs>) arr[1]);
                default:
                    break;
            }
        }
    }
}
