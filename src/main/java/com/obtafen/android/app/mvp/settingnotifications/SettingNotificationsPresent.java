/*
 * Backs the notification settings screen. On each start it locks the view's switches when system
 * notifications are disabled. Otherwise it unlocks them and runs three independent asynchronous
 * fetches: the current user, whose token every toggle request needs; the category settings; and
 * the mission details, which carry the daily reminder flag. Toggle handlers send a request with
 * that token and, on success, update local caches, preferences and analytics. Callbacks that touch
 * the view first check that the activity and view are still usable.
 */
package com.obtafen.android.app.mvp.settingnotifications;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.NotificationsSetting;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.RemindDailyTaskRequest;
import com.obtafen.android.app.data.request.SetNotificationSettingRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.helper.SettingNotificationHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.PermissionUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingNotificationsPresent implements SettingNotificationsContract.Presenter {
    private final Activity activity;
    private final SettingNotificationsContract.View view;
    /**
     * Stays null until the user fetch in loadData completes, and toggles that arrive earlier are
     * dropped.
     */
    private OldUser currentUser;
    private boolean loading;

    public SettingNotificationsPresent(Activity activity, SettingNotificationsContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private void onNotificationsFetched(List<NotificationsSetting> notifications) {
        // A result that arrives after the screen is gone is discarded, and loading then stays
        // true.
        if (isViewDetached()) {
            return;
        }
        view.showNotifications(notifications);
        loading = false;
    }

    private boolean isViewDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadData() {
        loading = true;
        // The three fetches have no set order, so the category list can appear before the user
        // token is known.
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                currentUser = user;
            }
        });
        SettingNotificationHelper.getInstance().fetchNotificationSettings(new BaseGetObjectCallback<List<NotificationsSetting>>() {
            @Override
            public void onFetched(List<NotificationsSetting> settings) {
                onNotificationsFetched(settings);
            }

            @Override
            public void onError(String error) {
                // A failed fetch passes null, which the view treats as nothing to show.
                onNotificationsFetched(null);
            }
        });
        MissionDetailsHelper.getInstance().fetchMissionDetails(new BaseGetObjectCallback<MissionDetailsResponse>() {
            @Override
            public void onFetched(MissionDetailsResponse missionDetailsResponse) {
                if (isViewDetached()) {
                    return;
                }
                boolean remindMe = missionDetailsResponse.isRemindMe();
                // The server's reminder flag is saved as the preference the view reads on unlock,
                // then applied to the switch without firing its listener.
                SharedPrefUtils.getInstance().putBoolean("ENABLE_REMIND_DAILY_TASK", remindMe);
                view.setDailyTaskChecked(remindMe);
            }

            @Override
            public void onError(String error) {

            }
        });
    }

    @Override
    public void onDailyTaskToggled(final boolean isToggled) {
        // Without a user there is no token, so the flip is not sent and the switch stays where the
        // user put it.
        if (currentUser == null) {
            return;
        }
        RemindDailyTaskRequest request = new RemindDailyTaskRequest();
        request.setToken(currentUser.getToken());
        request.setEnableRemind(isToggled);
        ApiEndpointClient.getApiService().remindDailyTask(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // Once the server accepts the change, the preference is updated and the
                    // mission details object returned by the helper is given the same reminder
                    // flag.
                    SharedPrefUtils.getInstance().putBoolean("ENABLE_REMIND_DAILY_TASK", isToggled);
                    MissionDetailsHelper.getInstance().fetchMissionDetails(new BaseGetObjectCallback<MissionDetailsResponse>() {
                        @Override
                        public void onFetched(MissionDetailsResponse missionDetailsResponse) {
                            missionDetailsResponse.setRemindMe(isToggled);
                        }

                        @Override
                        public void onError(String error) {

                        }
                    });
                    String result = isToggled ? "on" : "off";
                    AnalyticsUtil.getInstance().logEvent("DAILY_TASK_REMIND_CLICK",
                            "result", result);
                    DwhAnalyticUtil.getInstance().logEvent("DAILY_TASK_REMIND_CLICK",
                            "result", result);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (isViewDetached()) {
                    return;
                }
                // On a network failure the switch returns to its previous state; the view sets it
                // without an event, so the revert sends no new request.
                view.setDailyTaskChecked(!isToggled);
            }
        });
    }

    @Override
    public void onNotificationToggled(final String index, final boolean newValue) {
        if (currentUser == null) {
            return;
        }
        SetNotificationSettingRequest request = new SetNotificationSettingRequest();
        request.setToken(currentUser.getToken());
        request.setIndex(index);
        request.setValue(newValue);

        ApiEndpointClient.getApiService().setNotificationSetting(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccessful(response)) {
                    // The helper's stored value for that index is updated only for an accepted
                    // change.
                    SettingNotificationHelper.getInstance().updateSetting(index, newValue);
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        // Data loads only while notifications are enabled, so a locked screen makes no requests.
        if (PermissionUtil.areNotificationsEnabled()) {
            view.unlockSwitches();
            loadData();
        } else {
            view.lockSwitches();
        }
    }

    @Override
    public void onStop() {

    }
}
