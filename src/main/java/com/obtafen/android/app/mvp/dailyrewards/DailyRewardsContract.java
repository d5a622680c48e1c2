/*
 * Defines the contract between the daily rewards screen and its presenter. The View shows loaded
 * tasks, claim results and reward messages, and replaces single rows. The Presenter takes task
 * taps, confirmed claims, sign-in claims and the reminder switch state.
 */
package com.obtafen.android.app.mvp.dailyrewards;

import com.obtafen.android.app.data.DailyTask;
import com.obtafen.android.app.data.RowdaysTask;
import com.obtafen.android.app.data.response.GetDailyTaskResponse;
import com.obtafen.android.app.data.response.ReclaimSignInTaskResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface DailyRewardsContract {

    interface Presenter extends BasePresenter {
        void onTaskTapped(DailyTask task);

        void claimTask(DailyTask task);

        /**
         * Separate from claimTask because sign-in days arrive as RowdaysTask rather than
         * DailyTask.
         */
        void claimSignIn(RowdaysTask rowdaysTask);

        void setRemindEnabled(boolean enabled);
    }

    interface View extends BaseView<Presenter> {
        void showRemainingTime(long milliseconds);

        void showDailyTasks(GetDailyTaskResponse resp);

        void showClaimSuccess(ReclaimSignInTaskResponse response);

        void showRewardToast(String rewardType, int num);

        void updateTask(DailyTask task);
    }
}
