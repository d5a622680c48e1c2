/*
 * Loads the current user and then the mission details, and hands both to the view. A task claim
 * that succeeds redraws with animation, while a failed claim or either mission event triggers a
 * full reload. It registers with EventBus in onStart and unregisters in onDestroy, which also
 * drops the activity and view so that later callbacks are ignored through isDetached.
 */
package com.obtafen.android.app.mvp.mission;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.MissionTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.event.MissionCompleteEvent;
import com.obtafen.android.app.event.MissionDailyFinishEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.HashMap;
import java.util.Map;

import javax.annotation.Nullable;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MissionRewardPresenter implements MissionRewardConstruct.Presenter {
    private Activity activity;
    private MissionRewardConstruct.View view;
    /**
     * Cached from the last loadUser and reused by claimTask; if it is still null,
     * showMissionDetails returns without drawing.
     */
    private OldUser user;

    public MissionRewardPresenter(Activity activity, MissionRewardConstruct.View view) {
        this.activity = activity;
        this.view = view;
    }

    /**
     * True once onDestroy has cleared the view or the activity is no longer usable; network
     * callbacks check it before touching the view.
     */
    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadUser() {
        // Details are requested only after the user arrives, so each load makes two calls in
        // sequence; only the inner callback checks isDetached.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                MissionRewardPresenter.this.user = user;
                MissionDetailsHelper.getInstance().fetchMissionDetails(new BaseGetObjectCallback<MissionDetailsResponse>() {
                    @Override
                    public void onFetched(MissionDetailsResponse details) {
                        if (isDetached()) {
                            return;
                        }
                        view.showMissionDetails(details, user, false);
                    }

                    // A failed details load leaves the screen as it was.
                    @Override
                    public void onError(String error) {
                    }
                });
            }
        });
    }

    public void claimTask(MissionTask task) {
        MissionDetailsHelper.getInstance().claimMission2(task, new BaseGetObjectCallback<MissionDetailsResponse>() {
            @Override
            public void onFetched(MissionDetailsResponse details) {
                if (isDetached()) {
                    return;
                }
                // Passing true makes the view play the shake clip and slide the gift box if the
                // score rose.
                view.showMissionDetails(details, user, true);
                Map<String, String> args = new HashMap<>();
                args.put("task_name", task.getKey());
                // The task's award is reported as the active level gained, with the new total from
                // the response.
                args.put("active_level", String.valueOf(task.getAward()));
                args.put("is_new", String.valueOf(details.isNewUser()));
                args.put("active_level_total", String.valueOf(details.getActivityScore()));
                StatisticUtils.event("DAILY_TASK_CLAIM_CLICK").addParams(args).send();

            }

            @Override
            public void onError(String error) {
                if (isDetached()) {
                    return;
                }
                // Reloading restores the server state in place of the completed status the adapter
                // set locally.
                loadUser();
            }
        });
    }

    @Override
    public void onCreate() {
        // no-op
    }

    @Override
    public void onDestroy() {
        // Checked first because unregistering an object that is not registered is not allowed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        this.activity = null;
        this.view = null;
    }

    /**
     * Handled on the main thread; each event simply reloads the user and details.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionDailyFinishEvent(@Nullable MissionDailyFinishEvent event) {
        loadUser();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onMissionRewardCompleteEvent(MissionCompleteEvent event) {
        loadUser();
    }

    @Override
    public void onStart() {
        // onStart runs each time the screen becomes visible, so registration is guarded to happen
        // only once.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        loadUser();
    }

    @Override
    public void onStop() {
        // no-op
    }
}
