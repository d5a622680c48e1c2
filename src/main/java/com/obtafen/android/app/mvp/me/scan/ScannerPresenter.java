/*
 * Sends the QR check, cancel and login requests asynchronously through Retrofit. Each request is a
 * ScanRequest carrying the QR token plus the user's session token. Every callback first returns if
 * the activity is finishing or destroyed. Otherwise it hides the loading indicator shown when the
 * request started and passes the outcome to the view. The four lifecycle hooks are empty.
 */
package com.obtafen.android.app.mvp.me.scan;

import com.obtafen.android.app.data.request.ScanRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.ScanResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ScannerPresenter implements ScannerContract.Presenter {
    private BaseActivity activity;
    private ScannerContract.View view;

    public ScannerPresenter(BaseActivity activity, ScannerContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    @Override
    public void scanQrCode(String qrToken) {
        // Every showLoading here is paired with hideLoading in both callbacks, except when the
        // activity is already closing.
        activity.showLoading();

        ScanRequest request = new ScanRequest(qrToken);
        request.setToken(CurrentUserHelper.getInstance().getToken());

        ApiEndpointClient.getApi().scan(request).enqueue(new Callback<HttpResponse<ScanResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<ScanResponse>> call, Throwable t) {
                // This guard keeps a late reply from touching views of a closed screen. The
                // loading indicator is left alone in that case.
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                // A transport failure passes false, so scanning resumes without a toast.
                view.showScanError(false);
            }

            @Override
            public void onResponse(Call<HttpResponse<ScanResponse>> call, Response<HttpResponse<ScanResponse>> response) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                if (HttpRequestUtil.isSuccess(response)) {
                    // getData() is read only after isSuccess passes, and the panel is filled from
                    // it.
                    view.showScanResult(response.body().getData());
                } else {
                    // Whether the toast appears depends on hasErrorResult; either way scanning is
                    // re-armed.
                    view.showScanError(HttpRequestUtil.hasErrorResult(response));
                }
            }
        });
    }

    @Override
    public void cancelScan(String qrToken) {
        activity.showLoading();
        ScanRequest request = new ScanRequest(qrToken);
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getApi().scanCancel(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                // A failed cancel request still closes the screen, with result code 1001.
                view.finishWithResultCode();
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                // On success the screen simply finishes. With an error result it finishes with
                // 1001. A reply that is neither only hides the loading indicator and leaves the
                // panel showing.
                if (HttpRequestUtil.isSuccess(response)) {
                    view.finishScan();
                } else if (HttpRequestUtil.hasErrorResult(response)) {
                    view.finishWithResultCode();
                }
            }
        });
    }

    @Override
    public void loginByScan(String qrToken) {
        activity.showLoading();
        ScanRequest request = new ScanRequest(qrToken);
        request.setToken(CurrentUserHelper.getInstance().getToken());
        ApiEndpointClient.getApi().scanLogin(request).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                // A transport failure on login closes the screen with 1001 rather than retrying.
                view.finishWithResultCode();
            }

            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (activity.isFinishing() || activity.isDestroyed()) {
                    return;
                }
                activity.hideLoading();
                // Success opens the login-success dialog. An error result finishes with 1001. Any
                // other reply only hides the loading indicator.
                if (HttpRequestUtil.isSuccess(response)) {
                    view.showLoginSuccess();
                } else if (HttpRequestUtil.hasErrorResult(response)) {
                    view.finishWithResultCode();
                }
            }
        });
    }

    /**
     * The activity calls all four lifecycle hooks, but none of them does anything yet.
     */
    @Override
    public void onCreate() {
        // Do nothing here.
    }

    @Override
    public void onDestroy() {
        // Do nothing here.
    }

    @Override
    public void onStart() {
        // Do nothing here.
    }

    @Override
    public void onStop() {
        // Do nothing here.
    }
}
