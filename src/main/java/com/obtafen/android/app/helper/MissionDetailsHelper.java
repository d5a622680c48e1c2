/*
 * Through getInstance, one worker thread loads mission details for the current user, and Retrofit
 * calls claim, complete and redeem missions directly. A call made off the worker becomes a handler
 * message and runs again on the worker. There the repository call is awaited and the result goes
 * out through runOnMainThread. Each fetched response restarts a countdown to its refresh time.
 * Ticks go to registered listeners, and the end of the countdown triggers a refresh that posts
 * MissionDailyFinishEvent. Nothing loads until setCurrentUser supplies a user, which also queues
 * the first refresh and fetch.
 */
package com.obtafen.android.app.helper;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import androidx.annotation.NonNull;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.MissionLevelAward;
import com.obtafen.android.app.data.MissionTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.MissionReclaimRequest;
import com.obtafen.android.app.data.request.RedeemMissionLevelRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.data.response.RedeemMissionLevelResponse;
import com.obtafen.android.app.data.source.BaseDataSource;
import com.obtafen.android.app.data.source.remote.MissionDetailsRemoteDataSource;
import com.obtafen.android.app.data.source.repo.MissionDetailsRepository;
import com.obtafen.android.app.event.MissionCompleteEvent;
import com.obtafen.android.app.event.MissionDailyFinishEvent;
import com.obtafen.android.app.event.MissionMutualClaimEvent;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.TimeUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * State is shared between the worker, callers' threads and network callbacks, but only the worker
 * ever touches the repository.
 */
public class MissionDetailsHelper extends AbstractThreadHelper {

    private static final Logger logger9 = LoggerFactory.getLogger(MissionDetailsHelper.class);
    private static final Object lock9 = new Object();
    /**
     * Volatile so the unlocked first check in getInstance sees a fully built helper; exit11 clears
     * it on the worker so that a later getInstance builds a new one.
     */
    private static volatile MissionDetailsHelper instance;
    private final MissionDetailsRepository repository;
    private List<Listener> listeners;
    /**
     * Volatile because the worker polls it in onThreadStart while setCurrentUser writes it from
     * another thread.
     */
    private volatile OldUser currentUser;
    /**
     * Bound to the worker's looper; it carries message 1 (exit), 2 (refresh with a Boolean) and 3
     * (fetch with a callback).
     */
    private MissionDetailsHandler handler;

    /**
     * Countdown to the server's next mission refresh; each scheduleRefresh replaces it and
     * cancelTimer clears it.
     */
    private CountDownTimer refreshTimer;

    public MissionDetailsHelper() {
        repository = new MissionDetailsRepository(new MissionDetailsRemoteDataSource());
    }

    public static MissionDetailsHelper getInstance() {
        if (instance == null) {
            synchronized (lock9) {
                if (instance == null) {
                    MissionDetailsHelper helper = new MissionDetailsHelper();
                    // start must come before the handler, which needs the running worker's looper;
                    // instance is assigned last so no caller gets a helper whose handler is still
                    // null.
                    helper.start();
                    helper.handler = new MissionDetailsHandler(helper.getLooper(), helper);
                    instance = helper;
                }
            }
        }
        return instance;
    }

    @Override
    protected void onThreadStart() {
        // Keeps the worker in a 20 ms polling loop until setCurrentUser supplies a user or the
        // helper is stopped.
        while (isRunning() && null == currentUser) {
            try {
                Thread.sleep(20);
            } catch (InterruptedException ignored) {
            }
            logger9.debug("wait for currentUser in " + getClass().getSimpleName());
        }
        // Stopped before any user arrived, so the worker runs its own teardown.
        if (!isRunning()) {
            exit11();
        }
    }

    public void addListener(Listener listener) {
        if (null == listeners) {
            listeners = new ArrayList<>();
        }
        // Removing first keeps each listener at most once; adding one that is already there moves
        // it to the end of the tick order.
        listeners.remove(listener);
        listeners.add(listener);
    }

    /**
     * 兑换任务等级奖励
     */
    public void redeemMissionLevel2(MissionLevelAward award, BaseGetObjectCallback<RedeemMissionLevelResponse> callback) {
        // Returns without calling the callback when there is no award or no user.
        if (award == null || currentUser == null) {
            return;
        }
        RedeemMissionLevelRequest redeemMissionLevelRequest = new RedeemMissionLevelRequest();
        redeemMissionLevelRequest.setToken(currentUser.getToken());
        // The server is told which level to redeem by the award's score.
        redeemMissionLevelRequest.setLevelScore(award.getScore());
        ApiEndpointClient.getApiService()
                .redeemMissionLevel(redeemMissionLevelRequest)
                .enqueue(new Callback<HttpResponse<RedeemMissionLevelResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<RedeemMissionLevelResponse>> call,
                                           Response<HttpResponse<RedeemMissionLevelResponse>> response) {
                        if (HttpRequestUtil.hasData(response)) {
                            RedeemMissionLevelResponse data = response.body().getData();
                            // Skipped if exit11 cleared the user while the call was in flight; the
                            // caller still gets the data.
                            if (currentUser != null) {
                                // The server's new match score is written into the cached user and
                                // persisted, with the save result handed to a SimpleCallback.
                                currentUser.setMatchScore(data.getMatchScore());
                                CurrentUserHelper.getInstance().saveUser(currentUser, new BaseSetObjectCallback.SimpleCallback<>());
                            }
                            callback.onFetched(data);
                        } else {
                            callback.onError("no data response");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<RedeemMissionLevelResponse>> call, Throwable t) {
                        callback.onError("api onFailure");
                    }
                });
    }

    /**
     * 领取任务奖励
     */
    public void claimMission2(MissionTask task, BaseGetObjectCallback<MissionDetailsResponse> callback) {
        // Returns silently on a null task or no user. A failed claim call reaches the callback
        // through onError.
        if (task == null || currentUser == null) {
            return;
        }

        // The same request type carries the token and task id for both claiming and completing.
        MissionReclaimRequest missionReclaimRequest = new MissionReclaimRequest();
        missionReclaimRequest.setToken(currentUser.getToken());
        missionReclaimRequest.setTaskId(task.getId());
        ApiEndpointClient.getApiService().claimMission(missionReclaimRequest)
                .enqueue(new Callback<HttpResponse<BaseResponse>>() {
                    @Override
                    public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                        if (HttpRequestUtil.isSuccessful(response)) {
                            // 领取后刷新并重新获取任务详情，然后发送领取事件
                            refresh9(false);
                            // Whether it runs directly or is queued on the worker, refresh9 runs
                            // before this fetch, so the details reflect the claim; the event is
                            // posted only after the caller has the response.
                            fetchMissionDetails(new BaseGetObjectCallback<MissionDetailsResponse>() {
                                @Override
                                public void onFetched(MissionDetailsResponse response) {
                                    callback.onFetched(response);
                                    EventBus.getDefault().post(new MissionMutualClaimEvent());
                                }

                                @Override
                                public void onError(String error) {
                                    callback.onError(error);
                                }
                            });
                        } else {
                            // An unsuccessful reply reaches the caller only as this fixed message.
                            callback.onError("claim mission failed");
                        }
                    }

                    @Override
                    public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                        callback.onError("api onFailure");
                    }
                });
    }

    /**
     * 完成任务
     */
    public void completeMission2(int missionId) {
        // An id of 0 is treated as no mission. Once the server has it, the details are reloaded
        // and the screens that show missions hear of it.
        if (missionId == 0 || currentUser == null) {
            return;
        }

        MissionReclaimRequest completeRequest = new MissionReclaimRequest();
        completeRequest.setToken(currentUser.getToken());
        completeRequest.setTaskId(missionId);
        ApiEndpointClient.getApiService().completeMission(completeRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // Unsuccessful replies and network failures are both dropped without telling
                // anyone.
                if (HttpRequestUtil.isSuccessful(response)) {
                    // The refresh is queued before the event is posted, so a fetch that a
                    // subscriber starts lands behind it on the worker.
                    refresh9(false);
                    EventBus.getDefault().post(new MissionCompleteEvent());
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
            }
        });
    }

    /**
     * Safe to call when no timer exists; nulling the field lets scheduleRefresh and exit11 tell
     * that none is running.
     */
    private void cancelTimer() {
        if (null != refreshTimer) {
            refreshTimer.cancel();
            refreshTimer = null;
        }
    }

    /**
     * Receives millisUntilFinished from the timer, so listeners get the remaining time in
     * milliseconds, for example about 89000 when 89 seconds remain.
     */
    private void dispatchTick(long second) {
        if (null != listeners) {
            for (Listener listener : listeners) {
                listener.onTick2(second);
            }
        }
    }

    public final void exit11() {
        // The timer and the running flag are stopped on the calling thread. Looper teardown must
        // happen on the worker, so another thread sends message 1 and the worker calls back in
        // here.
        cancelTimer();
        stopRunning();
        if (Thread.currentThread() != this) {
            logger9.debug("exit() = worker thread asynchronously");
            handler.sendEmptyMessage(1);
            return;
        }
        getLooper().quit();
        // After release the handler drops any message still queued; clearing instance lets the
        // next getInstance start a new worker.
        handler.release();
        currentUser = null;
        instance = null;
    }

    public void getCompletedTaskCount(final BaseGetObjectCallback<Integer> callback) {
        fetchMissionDetails(new BaseGetObjectCallback<MissionDetailsResponse>() {
            @Override
            public void onFetched(MissionDetailsResponse response) {
                List<MissionTask> missionTaskList = response.getMissionTaskList();
                int count = 0;
                // Null and incomplete tasks are skipped, so [complete, null, incomplete, complete]
                // counts 2; a list that ListUtil reports empty gives 0.
                if (!ListUtil.isEmpty(missionTaskList)) {
                    for (MissionTask missionTask : missionTaskList) {
                        if (missionTask != null && missionTask.isComplete()) {
                            count++;
                        }
                    }
                }
                final int number = count;
                // The count goes onward through executeTask, not straight from the thread that
                // delivered the details.
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onFetched(number);
                    }
                });

            }

            @Override
            public void onError(String error) {
                // Whatever error text the fetch produced is replaced by this fixed message.
                executeTask(new Runnable() {
                    @Override
                    public void run() {
                        callback.onError("no mission details");
                    }
                });
            }
        });
    }

    public void fetchMissionDetails(BaseGetObjectCallback<MissionDetailsResponse> callback) {
        // Off the worker, the callback travels in message 3 and this method runs again on the
        // worker.
        if (Thread.currentThread() != this) {
            logger9.debug("getMissionDetails({}) - worker thread asynchronously", callback);
            Message message = new Message();
            message.what = 3;
            message.obj = callback;
            handler.sendMessage(message);
            return;
        }

        // Holds the one response from the repository callback; if it stays empty, no data came.
        List<MissionDetailsResponse> results = new ArrayList<>();
        // enterSuspend before the call, and leaveSuspend in both repository outcomes, bracket
        // waitIfSuspended, so results is read only after the repository has answered.
        enterSuspend();
        repository.getMissionDetails(currentUser, new BaseDataSource.GetDataSourceCallback<MissionDetailsResponse>() {
            @Override
            public void onLoaded(@NonNull MissionDetailsResponse missionDetailsResponse) {
                results.add(missionDetailsResponse);
                leaveSuspend();
            }

            @Override
            public void onDataNotAvailable() {
                leaveSuspend();
            }
        });
        waitIfSuspended();

        // On success the refresh countdown is scheduled before the callback runs; on failure only
        // a fixed error message is sent.
        runOnMainThread(new Runnable() {
            @Override
            public void run() {
                if (results.isEmpty()) {
                    callback.onError("no new friend list");
                } else {
                    MissionDetailsResponse details = results.get(0);
                    scheduleRefresh(details);
                    callback.onFetched(details);
                }
            }
        });

    }

    /**
     * Setting the user ends the wait in onThreadStart. The refresh and fetch that follow are
     * queued in that order, so the first details are loaded for the new user and start the
     * countdown.
     */
    public synchronized MissionDetailsHelper setCurrentUser(OldUser currentUser) {
        this.currentUser = currentUser;
        refresh9(false);
        fetchMissionDetails(new BaseGetObjectCallback.SimpleCallback<>());
        return this;
    }

    /**
     * Only the timer's onFinish passes true, which also posts MissionDailyFinishEvent; off the
     * worker the flag travels boxed in message 2.
     */
    public void refresh9(boolean isRefreshTx) {
        if (Thread.currentThread() != this) {
            logger9.debug("refresh() - worker thread asynchronously");
            Message message = new Message();
            message.what = 2;
            message.obj = isRefreshTx;
            handler.sendMessage(message);
            return;
        }
        repository.refresh();

        if (isRefreshTx) {
            EventBus.getDefault().post(new MissionDailyFinishEvent());
        }
    }

    public void removeListener(Listener listener) {
        if (listeners != null) {
            listeners.remove(listener);
        }
    }

    public void scheduleRefresh(MissionDetailsResponse missionDetailsResponse) {
        // Seconds left until the server's refresh time; a refreshTs 90 seconds ahead gives a 90000
        // ms countdown that ticks every 1000 ms. A time already passed returns at once and leaves
        // any older timer running.
        long refreshTime = missionDetailsResponse.getRefreshTs() - TimeUtil.currentTimeSeconds();
        if (refreshTime <= 0) {
            return;
        }

        // Cancelling the previous countdown keeps a single one ticking.
        if (null != refreshTimer) {
            refreshTimer.cancel();
        }
        refreshTimer = new CountDownTimer(refreshTime * 1000, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                dispatchTick(millisUntilFinished);
            }

            @Override
            public void onFinish() {
                // The finished timer is dropped first so the next scheduleRefresh starts from
                // nothing; refresh9(true) then refreshes and posts the daily-finish event.
                cancelTimer();
                refresh9(true);
            }
        };
        refreshTimer.start();
    }

    /**
     * Notified on each countdown tick; see dispatchTick for the unit.
     */
    public interface Listener {
        void onTick2(long second);
    }

    /**
     * Static, with an explicit helper reference that release nulls once the worker has exited.
     */
    private static class MissionDetailsHandler extends Handler {
        private MissionDetailsHelper helper;

        public MissionDetailsHandler(Looper looper, MissionDetailsHelper helper) {
            super(looper);
            this.helper = helper;
        }

        public void release() {
            helper = null;
        }

        @Override
        public void handleMessage(Message msg) {
            // After release, any message still queued is logged and ignored.
            if (null == helper) {
                logger9.debug("handler is already released" + msg.what);
                return;
            }
            switch (msg.what) {
                case 1:
                    helper.exit11();
                    break;
                case 2:
                    helper.refresh9((Boolean) msg.obj);
                    break;
                case 3:
                    helper.fetchMissionDetails((BaseGetObjectCallback<MissionDetailsResponse>) msg.obj);
                    break;
            }
        }
    }

    // The names below are the ones the app's callers use; each one runs the method it names.

    public void exit() {
        exit11();
    }

    public void completeMission(int missionId) {
        completeMission2(missionId);
    }

    public void getMissionCount(BaseGetObjectCallback<Integer> callback) {
        getCompletedTaskCount(callback);
    }
}
