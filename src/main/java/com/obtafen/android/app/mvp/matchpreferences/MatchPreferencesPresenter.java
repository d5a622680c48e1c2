/*
 * Loads the current user and app config for the match-preferences screen and writes changes to the
 * two settings back to the server. onStart fetches the user, then the config, and binds both to
 * the view. The cached user and configInformation fields are the baseline that both update methods
 * compare against and that rebindPreferences restores after a failure. Each callback that touches
 * the view first checks that the activity is valid and the view is set.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.SetAutoAcceptRequest;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.SetAutoAcceptResponse;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchPreferencesPresenter implements MatchPreferencesContract.Presenter {

    private Activity activity;
    private MatchPreferencesContract.View view;

    private OldUser user;
    private AppConfigInformation configInformation;

    public MatchPreferencesPresenter(Activity activity, MatchPreferencesContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isViewUnavailable() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    /**
     * Pushes the cached values back to the view, which undoes a switch the user flipped when the
     * server update failed.
     */
    private void rebindPreferences() {
        if (!isViewUnavailable()) {
            view.bindPreferences(configInformation, user);
        }
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {

    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                // The user is cached before the view check, so later updates can use it even if
                // this bind is skipped.
                user = oldUser;
                if (isViewUnavailable()) {
                    return;
                }

                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation appConfigInformation) {
                        if (isViewUnavailable()) {
                            return;
                        }
                        // The config is cached only while the view is usable, so updateAutoAccept
                        // stays a no-op until a bind succeeds.
                        configInformation = appConfigInformation;
                        view.bindPreferences(configInformation, user);
                    }

                    @Override
                    public void onError(String message) {
                        if (isViewUnavailable()) {
                            return;
                        }
                        // configInformation keeps its previous value here; on a first start it
                        // stays null, so auto-accept toggles are dropped.
                        view.bindPreferences(null, user);
                    }
                });
            }
        });
    }


    @Override
    public void onStop() {

    }

    public void updateAutoAccept(boolean enabled) {
        // Needs both the user's token and a loaded config; without them the toggle is dropped
        // silently.
        if (user != null && configInformation != null) {
            // An unchanged value sends nothing.
            if (enabled == configInformation.isAutoAccept()) {
                return;
            }

            SetAutoAcceptRequest request = new SetAutoAcceptRequest();
            request.setToken(user.getToken());
            request.setAutoAccept(enabled);

            ApiEndpointClient.getApiService().setAutoAccept(request).enqueue(new Callback<HttpResponse<SetAutoAcceptResponse>>() {
                @Override
                public void onResponse(Call<HttpResponse<SetAutoAcceptResponse>> call, Response<HttpResponse<SetAutoAcceptResponse>> response) {
                    if (HttpRequestUtil.isSuccessful(response)) {
                        SetAutoAcceptResponse data = response.body().getData();
                        // On success the config is refreshed from the server's answer and
                        // persisted through AppInformationHelper; the view is not rebound here
                        // because the switch already shows the chosen value.
                        configInformation.setAutoAccept(data.isAutoAccept());
                        configInformation.setShowAutoAccept(data.isShowAutoAccept());
                        AppInformationHelper.getInstance().saveAppConfig(configInformation, new BaseSetObjectCallback.SimpleCallback<>());
                    } else {
                        // A non-successful reply, or a transport failure in onFailure, rebinds
                        // from the unchanged config and flips the switch back.
                        rebindPreferences();
                    }
                }

                @Override
                public void onFailure(Call<HttpResponse<SetAutoAcceptResponse>> call, Throwable t) {
                    rebindPreferences();
                }
            });
        }
    }

    public void setAllowScreenRecording(boolean on) {
        // Skips the call when there is no user or the value already matches the stored setting,
        // for example turning on for a user whose getAllowScreenRecording() is already true.
        if (user != null && on != user.getAllowScreenRecording()) {
            AccountSwitchHelper.getInstance().setAllowScreenRecording(on, new BaseSetObjectCallback<Boolean>() {
                @Override
                public void onFinished(Boolean aBoolean) {
                    if (user != null) {
                        // The cached user changes only after the server accepts, so an error can
                        // rebind to the old value; the updated user is then saved through
                        // CurrentUserHelper.
                        user.setAllowScreenRecording(on);
                        CurrentUserHelper.getInstance().saveCurrentUser(user, new BaseSetObjectCallback.SimpleCallback<>());
                    }

                    String result = on ? "turn_on" : "turn_off";
                    StatisticUtils.event("SCREEN_RECORD_SWITCH_CLICK").param("result", result).send();
                }

                @Override
                public void onError(String message) {
                    rebindPreferences();
                }
            });
        }
    }
}
