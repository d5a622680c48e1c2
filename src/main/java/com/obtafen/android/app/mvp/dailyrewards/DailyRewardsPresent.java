/*
 * Drives the daily rewards screen: it loads the current user and the task list into the view,
 * sends the remind toggle, task claim and sign-in claim requests, and routes task targets to other
 * screens. The lifecycle calls must come in order: onCreate registers for bus events and logs
 * entry, onStart loads tasks and starts countdown ticks, and onDestroy undoes both. currentUser is
 * filled asynchronously by refreshDailyTasks, so setRemindEnabled and onTaskTapped do nothing
 * until that first fetch returns. Callbacks that touch the view check isInactive first, so replies
 * that arrive after the screen is gone are dropped.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.request.ReclaimDailyTaskRequest;
import com.obtafen.android.app.data.request.RemindDailyTaskRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MyInformationResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.event.DailyEventFinishEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.DailyTaskHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.vipstore.VIPHelper;
import com.obtafen.android.app.mvp.vipstore.VIPStatusInfo;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DailyRewardsPresent implements DailyRewardsContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(DailyRewardsPresent.class);
    DailyRewardsContract.View view;
    /**
     * Shared singleton; the methods below also reach it through DailyTaskHelper.getInstance(),
     * which is the same object.
     */
    DailyTaskHelper taskHelper = DailyTaskHelper.getInstance();
    private BaseTwoPInviteActivity activity;
    /**
     * Set only by refreshDailyTasks, so it stays null until that fetch completes and the remind
     * and claim actions are no-ops until then.
     */
    private OldUser currentUser;
    /**
     * Sent as the source attribute of the entry statistic in onCreate.
     */
    private String source;
    /**
     * Added in onStart, removed in onDestroy; ticks that arrive after the screen is gone are dropped.
     */
    private DailyTaskHelper.Listener taskListener = new DailyTaskHelper.Listener() {
        @Override
        public void onTick2(long time) {
            if (isInactive()) return;
            view.showRemainingTime(time);
        }
    };

    public DailyRewardsPresent(DailyRewardsContract.View view, BaseTwoPInviteActivity activity, String source) {
        this.view = view;
        this.activity = activity;
        this.source = source;
    }

    /**
     * True when ActivityUtil reports the activity invalid or no view is set.
     */
    private boolean isInactive() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Fetches in two steps, the user and then the task list. currentUser is stored before the list
     * request, so its token is usable even if the list fails. List errors are ignored and leave
     * the last shown list in place. It runs from onStart, from bus events and after a streak
     * claim.
     */
    public void refreshDailyTasks() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(@NonNull OldUser user) {
                currentUser = user;
                taskHelper.getDailyTasks2(new BaseGetObjectCallback<GetDailyTaskResponse>() {
                    @Override
                    public void onFetched(@NonNull GetDailyTaskResponse getDailyTaskResponse) {
                        if (isInactive()) return;

                        logger.debug("updateCompleteTask refreshDailyTasks:{}", getDailyTaskResponse.getDailyTaskList());
                        view.showDailyTasks(getDailyTaskResponse);
                    }

                    @Override
                    public void onError(String reason) {
                    }
                });
            }

        });
    }

    /**
     * set remind daily task
     *
     * @param enable enable remind
     */
    @Override
    public void setRemindEnabled(boolean enable) {

        // With no fetched user there is no token, so the toggle is dropped without any feedback.
        if (currentUser == null) return;

        RemindDailyTaskRequest request = new RemindDailyTaskRequest();
        request.setToken(currentUser.getToken());
        request.setEnableRemind(enable);
        ApiEndpointClient.getApi().remindDailyTask(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // The preference is written only on a successful reply, so a failure leaves the
                // stored flag as it was.
                if (HttpRequestUtil.isResponseOk(response)) {
                    SharedPrefUtils.getInstance().putBoolean("ENABLE_REMIND_DAILY_TASK", enable);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
            }
        });

    }

    /**
     * Delivered on the main thread and reloads the whole list. It only arrives between onCreate,
     * which registers this presenter, and onDestroy, which unregisters it.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void dailyEventFinishEvent(DailyEventFinishEvent event) {
        refreshDailyTasks();
    }

    /**
     * Routes a task's target to a screen. Chat, voice and video reopen main and finish this
     * activity. The store opens on top, so back returns here. Other targets go to openExternalUrl. A
     * null task or empty target does nothing.
     */
    @Override
    public void claimTask(@Nullable DailyTask task) {
        if (isInactive()) return;
        if (task == null) return;
        if (TextUtils.isEmpty(task.getTarget())) return;
        switch (task.getTarget()) {

            case "holla://chat?page":
                ActivityUtil.openMainWithTarget(activity, "GO_TO_CHAT");
                activity.finish();
                break;
            case "holla://discover?page=voice":
                ActivityUtil.openMainAutoStart(activity, "GO_TO_VOICE", true);
                activity.finish();
                break;
            case "holla://discover?page=online":
                ActivityUtil.openMainAutoStart(activity, "GO_TO_VIDEO", true);
                activity.finish();
                break;
            case "holla://me?page=buy":
                ActivityUtil.openStoreForPurchase(activity, AppConstant.EnterSource.me, StoreTip.common, true);
                break;
            default:
                activity.openExternalUrl(task.getTarget());
                break;
        }
    }

    @Override
    public void onTaskTapped(DailyTask task) {
        logger.debug("claimCompleteTask :{}", task);


        // Same guard as setRemindEnabled: without a fetched user nothing is sent and no toast is
        // shown.
        if (currentUser == null) return;

        ReclaimDailyTaskRequest request = new ReclaimDailyTaskRequest();
        request.setToken(currentUser.getToken());
        request.setTaskName(task.getTaskName());
        // The reward values and a snapshot of the user are captured before the request, so the
        // callbacks report what was tapped and can copy fields from the user as it was at tap
        // time.
        final String rewardType = task.getRewardType();
        final int rewardCount = task.getRewardCount();
        final OldUser previousUser = currentUser;
        ApiEndpointClient.getApi().reclaimDailyTask(request).enqueue(new Callback<HttpResponse<MyInformationResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<MyInformationResponse>> call, Response<HttpResponse<MyInformationResponse>> response) {
                if (HttpRequestUtil.isDataResponseOk(response)) {
                    // Everything below, including storing the updated user, needs the screen to
                    // still be active.
                    if (isInactive()) return;

                    // The reply builds a fresh user. These four timestamps are copied from the
                    // snapshot so the stored user keeps its tap-time values rather than the
                    // reply's.
                    OldUser user = response.body().getData().getGetCurrentUserResponse().toOldUser();
                    user.setLastCreateCovTime(previousUser.getLastCreateCovTime());
                    user.setCreateCovTime(previousUser.getCreateCovTime());
                    user.setLastShowPrimeGemsPackageGuideTime(previousUser.getLastShowPrimeGemsPackageGuideTime());
                    user.setLastShowPrimeGuideBar(previousUser.getLastShowPrimeGuideBar());
                    CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());

                    VIPHelper.getInstance().fetchVIPStatus(new BaseGetObjectCallback.SimpleCallback<VIPStatusInfo>() {
                        @Override
                        public void onFetched(@NonNull VIPStatusInfo info) {
                            // For users who are neither VIP nor vcp, the guide opens at most once
                            // per calendar day. If it was last shown yesterday it opens and the
                            // time is stamped with now and saved. A second claim the same day
                            // finds isBeforeToday false and skips it.
                            if (!info.isVIP() && !user.isVcp() && !isInactive()) {
                                if (TimeUtil.isBeforeToday(user.getLastShowPrimeGemsPackageGuideTime())) {
                                    ActivityUtil.startPrimeActivity(activity, "guide_free_gems", true);
                                    user.setLastShowPrimeGemsPackageGuideTime(TimeUtil.currentTimeMillis());
                                    CurrentUserHelper.getInstance().setCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                                }
                            }
                        }
                    });

                    DailyTaskHelper.getInstance().updateCompleteTask2(task.getTaskName(), new BaseSetObjectCallback<DailyTask>() {
                        @Override
                        public void onFinished(@NonNull DailyTask task) {
                            if (isInactive()) return;

                            // A task named rowdays reloads the whole list through
                            // refreshDailyTasks, while any other task replaces only its own entry
                            // via updateTask.
                            if ("rowdays".equals(task.getTaskName())) {
                                refreshDailyTasks();
                            } else {
                                view.updateTask(task);
                            }
                        }

                        @Override
                        public void onError(String reason) {
                        }
                    });

                    // Shown right after the reply succeeds, without waiting for the VIP check or
                    // the task update above, which both finish asynchronously.
                    view.showRewardToast(rewardType, rewardCount);

                    // The day streak comes from the tapped task, not from the updated one.
                    StatisticUtils subUtis = StatisticUtils.create("DAILY_TASK_CLAIM_CLICK")
                            .put("checkin_type", task.getTaskName())
                            .put("days", String.valueOf(task.getDayStreak()))
                            .put("source", "check_in");
                    // The sign_up d1 tag marks users created less than a day ago. This reads the
                    // currentUser field, which a refresh may have replaced since the tap.
                    if (currentUser!=null&&currentUser.isLessOneDayCreate()){
                        subUtis.put("sign_up","d1");
                    }
                    subUtis.send();

                } else {
                    if (isInactive()) return;
                    // A count of zero tells the view the claim failed; the network failure path
                    // below does the same.
                    view.showRewardToast(rewardType, 0);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<MyInformationResponse>> call, Throwable t) {
                if (isInactive()) return;
                view.showRewardToast(rewardType, 0);
            }
        });
    }


    @Override
    public void claimSignIn(RowdaysTask dailyTask) {
        // DailyTaskHelper sends the request; on error nothing is shown.
        DailyTaskHelper.getInstance().reclaimSignInTask2(dailyTask, new BaseGetObjectCallback<ReclaimSignInTaskResponse>() {
            @Override
            public void onFetched(@NonNull ReclaimSignInTaskResponse response) {
                if (isInactive()) return;
                view.showClaimSuccess(response);
            }

            @Override
            public void onError(String reason) {
            }
        });
    }

    @Override
    public void onCreate() {
        // Guarded because EventBus throws if the same subscriber is registered twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }

        // This fetch feeds only the entry statistic and does not set currentUser.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(@NonNull OldUser user) {
                StatisticUtils subUtis = StatisticUtils.create("DAILY_TASK_ENTER")
                        .put("source", source);
                if (user.isLessOneDayCreate()) {
                    subUtis.put("sign_up", "d1");
                }
                subUtis.send();
            }
        });
    }

    @Override
    public void onStart() {
        refreshDailyTasks();
        // From here until onDestroy each countdown tick reaches showRemainingTime through
        // taskListener.
        DailyTaskHelper.getInstance().addListener(taskListener);
    }

    @Override
    public void onDestroy() {
        EventBus.getDefault().unregister(this);
        DailyTaskHelper.getInstance().removeListener(taskListener);
    }
}
