/*
 * Sends a match appeal using the given user's token and reports the outcome through
 * AppealCallback. A null user returns without any callback. The single instance is built lazily
 * with double-checked locking on instanceLock.
 */
package com.obtafen.android.app.helper;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.request.BaseRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.HttpRequestUtil;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class MatchAppealHelper {

    /**
     * Declared volatile so the unlocked first check in getInstance sees a fully constructed
     * instance.
     */
    private static volatile MatchAppealHelper instance;

    public static MatchAppealHelper getInstance() {
        if (instance == null) {
            synchronized (instanceLock) {
                if (instance == null) {
                    instance = new MatchAppealHelper();
                }
            }
        }
        return instance;
    }

    /**
     * Declared after getInstance, but it is initialized when the class loads, so it is set before
     * any call uses it.
     */
    private static final Object instanceLock = new Object();

    public void matchAppeal(OldUser user, final AppealCallback callback) {
        if (user == null) {
            return;
        }

        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setToken(user.getToken());
        ApiEndpointClient.getApiService().matchAppeal(baseRequest).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            // Only a response whose envelope carries the success code reports success; a refusal
            // (another code, or a failed HTTP status) reports failure, as does a transport failure.
            @Override public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                if (HttpRequestUtil.isSuccess(response)) {
                    callback.onSuccess();
                } else {
                    callback.onFailure();
                }
            }

            @Override public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                callback.onFailure();
            }
        });
    }


    public interface AppealCallback {
        void onSuccess();

        void onFailure();
    }
}
