/*
 * Talks to the account backend for the deletion flow. It loads the current user on start,
 * schedules a deletion with the chosen reason, and can ask to resume the account. Network calls
 * are enqueued asynchronously, and their callbacks check isViewActive before calling the view. A
 * successful schedule removes the user from the stored login history, logs out and opens login. A
 * failed response goes to the same onFailure path as a network error.
 */
package com.obtafen.android.app.mvp.account;

import android.app.Activity;
import android.text.TextUtils;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.request.ScheduleDeleteAccountRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ScheduleDeleteAccountResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.HistoryLoginUserDaoHelper;
import com.obtafen.android.app.mvp.common.PresenterBase;
import com.obtafen.android.app.mvp.common.ViewBase;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class DeleteAccountPresenter extends PresenterBase implements DeleteAccountContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(DeleteAccountPresenter.class);
    private DeleteAccountContract.View view;
    /**
     * Filled by loadCurrentUser. scheduleDeletion uses it to drop the uid from login history and
     * skips that step if no user has arrived yet.
     */
    private OldUser currentUser;

    public DeleteAccountPresenter(DeleteAccountContract.View view) {
        this.view = view;
    }

    public void loadCurrentUser() {
        CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onError() {
                logger.warn("error occurs when get current user");
            }

            @Override
            public void onFetched(OldUser user) {
                // Stored before the active check, so the uid stays available even when the view is
                // gone.
                currentUser = user;
                if (!isViewActive()) {
                    return;
                }
                view.onUserLoaded(user);
            }
        });
    }

    public void cancelDeletion() {
        BaseRequest request = new BaseRequest();
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        ApiEndpointClient.getApiService().resumeAccount(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (!isViewActive()) {
                    return;
                }
                // A null throwable gives a null message.
                view.showResumeError(t == null ? null : t.getMessage());
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                boolean success = HttpRequestUtil.isSuccess(response);
                if (!isViewActive()) {
                    return;
                }
                if (success) {
                    Activity activity = view.getHostActivity();
                    if (activity != null) {
                        logoutAndExit();
                    } else {
                        // If the host is already gone, the user is logged out and the current
                        // foreground activity opens the login screen instead.
                        CurrentUserHelper.getInstance().logout2();
                        ActivityUtil.openLogin(CCApplication.getInstance().getCurrentActivity());
                    }
                    view.onAccountResumed();
                } else {
                    // Non-success responses reuse the failure handler with a generic exception, so
                    // the view sees one error path.
                    onFailure(call, new IllegalStateException("Response error"));
                }
            }
        });
        // Sent as soon as the request is enqueued, before any answer arrives.
        StatisticUtils.event("REMOVE_ACCOUNT_CANCEL").send();
    }

    public void logoutAndExit() {
        // Does nothing without a host activity. Otherwise it logs out, opens login from the host
        // and finishes the host, so back does not return to the flow.
        Activity activity = view.getHostActivity();
        if (activity != null) {
            CurrentUserHelper.getInstance().logout2();
            ActivityUtil.openLogin(activity);
            activity.finish();
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        loadCurrentUser();
    }

    @Override
    public ViewBase getView() {
        return view;
    }

    public void scheduleDeletion(String reason) {
        // An empty or null reason is reported at once and no request is sent. On the activity,
        // showError also hides the loading shown in submitReason.
        if (TextUtils.isEmpty(reason)) {
            view.showError("Null reason .");
            return;
        }
        ScheduleDeleteAccountRequest request = new ScheduleDeleteAccountRequest();
        request.setReason(reason);
        request.setToken(CurrentUserHelper.getInstance().getToken2());
        ApiEndpointClient.getApiService().scheduleDeleteAccount(request).enqueue(new Callback<HttpResponse<ScheduleDeleteAccountResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ScheduleDeleteAccountResponse>> call, Throwable t) {
                if (!isViewActive()) {
                    return;
                }
                view.showError(t == null ? null : t.getMessage());
            }

            @Override
            public void onResponse(Call<HttpResponse<ScheduleDeleteAccountResponse>> call, Response<HttpResponse<ScheduleDeleteAccountResponse>> response) {
                boolean success = HttpRequestUtil.isResponseSuccess(response);
                if (success) {
                    response.body().getData().getDeleteAt();
                }
                // Recorded for every response, successful or not, and even if the view is gone,
                // but not on a network failure.
                StatisticUtils.event("REMOVE_ACCOUNT_REQUEST").put("reason", reason).send();
                if (!isViewActive()) {
                    return;
                }
                if (success) {
                    if (currentUser != null) {
                        // Removes the deleted account from the list of previously logged-in users
                        // before logging out.
                        HistoryLoginUserDaoHelper.getInstance().removeUserId(currentUser.getUid());
                    }
                    logoutAndExit();
                } else {
                    onFailure(call, new IllegalStateException("Response error"));
                }
            }
        });
    }
}
