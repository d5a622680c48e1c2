/*
 * On each start it fetches the current user, then the app config, then hands the FAQ URL to the
 * view and computes whether the video-chat row shows, caching that answer in SharedPrefUtils for
 * the activity's next onCreate. Feedback and logout use the stored user's token. Each async
 * callback checks isDetached first, and onDestroy nulls the activity, view and user, so callbacks
 * that arrive late return without touching the view.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.SettingFeedBackRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SettingPresenter implements SettingContract.Presenter {

    private Activity activity;

    private SettingContract.View view;

    private OldUser user;

    private AppConfigInformation config;

    public SettingPresenter(Activity activity, SettingContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isDetached() {
        // True once onDestroy has cleared view, or when ActivityUtil.isActivityInvalid reports the
        // activity unusable.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void updateVideoChatSwitch() {
        // Needs both the user and the config. After a failed config fetch, config keeps its value
        // from any earlier start, or stays null so the view is left unchanged.
        if (isDetached() || config == null || user == null) {
            return;
        }
        // && binds tighter than ||, so this is autoAccept || (recordingSwitch && !banned). With
        // autoAccept true and the user banned, the row shows; with autoAccept false,
        // recordingSwitch true and the user banned, it is hidden.
        boolean visible = config.isShowAutoAccept() || config.isSupportRecordingSwitch() && !user.isBanStatus();
        SharedPrefUtils.getInstance().putBoolean("LAST_SETTING_VIDEO_CHAT_SWITCH", visible);
        view.setVideoChatSwitch(visible);
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                // The user is stored before the detach check, so sendFeedback and logOut can use
                // it even if the view went away.
                SettingPresenter.this.user = user;
                if (isDetached()) {
                    return;
                }
                //fetch config
                AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
                    @Override
                    public void onFetched(AppConfigInformation object) {
                        if (isDetached()) {
                            return;
                        }
                        config = object;
                        view.showHelpCenter(object.getFaqUrl());
                        updateVideoChatSwitch();
                    }

                    @Override
                    public void onError(String message) {
                        // A config error still runs the update, which works only if a config from
                        // an earlier start is still held.
                        updateVideoChatSwitch();
                    }
                });
            }
        });
    }

    @Override
    public void sendFeedback(String feedback) {
        // Without a fetched user there is no token, so the feedback is dropped and nothing is
        // shown.
        if (user == null) {
            return;
        }
        SettingFeedBackRequest request = new SettingFeedBackRequest();
        request.setToken(user.getToken());
        request.setType(7);
        request.setDesc(feedback);
        ApiEndpointClient.getApiService().settingFeedBack(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (isDetached()) {
                    return;
                }
                // The view's block-success dialog doubles as the feedback confirmation; an
                // unsuccessful response shows nothing.
                if (HttpRequestUtil.isSuccessful(response)) {
                    //反馈成功
                    view.showBlockSuccess();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {

            }
        });
    }

    @Override
    public void logOut() {
        if (user != null) {
            // The method label is "FB" for Facebook logins and "phone" for all others.
            String method = user.isLoginFromFB() ? "FB" : "phone";
            AnalyticsUtil.getInstance().logEvent("LOG_OUT", "method", method, "result", "user");
            DwhAnalyticUtil.getInstance().logEvent("LOG_OUT", "method", method, "result", "user");
            BaseRequest request = new BaseRequest();
            request.setToken(user.getToken());
            // The server call is fire-and-forget; its response is ignored.
            ApiEndpointClient.getApiService().logOut(request).enqueue(new ApiEndpointClient.IgnoreResponseCallback<>());
        }

        // Local logout and opening the login screen happen even when no user was fetched.
        CurrentUserHelper.getInstance().logout();
        ActivityUtil.openLogin(activity);
    }

    @Override
    public void onStop() {
    }

    @Override
    public void onDestroy() {
        // Clearing these makes isDetached true, which turns pending callbacks into no-ops.
        activity = null;
        view = null;
        user = null;
    }
}
