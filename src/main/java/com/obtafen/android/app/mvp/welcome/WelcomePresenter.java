/*
 * Decides what the launch screen shows. onStart initialises notifications and posts a device-age
 * check. A successful response shows the block days; an unsuccessful response or a network failure
 * falls back to loading the stored user. A stored uid of 0, a failed fetch or a fetch needing
 * login shows the welcome screen. A fetched user is saved first and then handed to the view, or
 * the welcome screen appears if saving fails. Each callback returns early after onDestroy or once
 * the activity is invalid.
 */
package com.obtafen.android.app.mvp.welcome;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.DeviceAgeCheckRequest;
import com.obtafen.android.app.data.response.DeviceAgeCheckResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.NotificationUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class WelcomePresenter implements WelcomeContract.Presenter {

    private static final Logger logger = LoggerFactory.getLogger(WelcomePresenter.class);
    private WelcomeContract.View view;
    private Activity activity;

    public WelcomePresenter(WelcomeContract.View view, Activity activity) {
        this.view = view;
        this.activity = activity;
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onDestroy() {
        view = null;
        activity = null;
    }

    @Override
    public void onStart() {

        NotificationUtil.init();

        checkDeviceAge();
    }

    @Override
    public void onStop() {

    }

    /**
     * Same test as isDetached, exposed publicly. It is true when the activity is invalid or
     * onDestroy has cleared the view.
     */
    public boolean isFinishedOrDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private boolean isDetached() {
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadCurrentUser() {

        if (isFinishedOrDetached()) {
            return;
        }

        // A uid of 0 means no stored user, so the welcome screen is shown without any network
        // call.
        long uid = CurrentUserHelper.getInstance().getCurrentUid();

        if (uid == 0) {
            view.showWelcomeScreen();
            return;
        }

        CurrentUserHelper.getInstance().fetchUserById(uid, new GetCurrentUser() {
            @Override
            public void onError() {

                if (isDetached()) {
                    return;
                }

                view.showWelcomeScreen();
            }

            @Override
            public void onFetched(OldUser user) {
                saveUserAndProceed(user);
            }

            @Override
            public void onNeedLogin() {

                if (isDetached()) {
                    return;
                }

                view.showWelcomeScreen();
            }
        });

    }

    private void saveUserAndProceed(OldUser user) {
        // The user reaches the view only after saveCurrentUser reports completion. The Boolean
        // result itself is not inspected; only which callback fires matters.
        CurrentUserHelper.getInstance().saveCurrentUser(user, true, new BaseSetObjectCallback<Boolean>() {
            @Override
            public void onFinished(Boolean result) {
                if (isDetached()) {
                    return;
                }

                view.onUserReady(user);
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }

                view.showWelcomeScreen();
            }
        });
    }

    // Shows the block days when the server reports them for this device, otherwise loads the current user.
    public void checkDeviceAge() {
        DeviceAgeCheckRequest request = new DeviceAgeCheckRequest();
        request.setDeviceId(DeviceUtil.getDeviceId());

        ApiEndpointClient.getService().deviceAgeCheck(request).enqueue(new Callback<HttpResponse<DeviceAgeCheckResponse>>() {

            @Override
            public void onResponse(Call<HttpResponse<DeviceAgeCheckResponse>> call, Response<HttpResponse<DeviceAgeCheckResponse>> response) {
                // A successful response never goes on to load the user, whatever the block-day
                // count, including 0.
                if (HttpRequestUtil.isSuccessful(response)) {
                    if (isFinishedOrDetached()) {
                        return;
                    }
                    DeviceAgeCheckResponse checkResponse = response.body().getData();
                    view.showBlockDays(checkResponse.getBlockDays());
                } else {
                    loadCurrentUser();
                }
            }

            @Override
            public void onFailure(Call<HttpResponse<DeviceAgeCheckResponse>> call, Throwable t) {
                // A network failure is treated like an unsuccessful response, so the launch still
                // proceeds to the stored user.
                loadCurrentUser();
            }
        });

    }

}
