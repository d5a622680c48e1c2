package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import retrofit2.Call;

class InHouseEngine$1 extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
    InHouseEngine engine;
    @Override
    public void onSuccess(Call<VerifyCodeResultResponse> call, VerifyCodeResultResponse responseBody) {
        // Every outcome of the send request goes to onTokenResult. A received body is passed on, and a
        // transport error passes null.
        engine.callback.onTokenResult(responseBody);
    }

    @Override
    public void onError(Call<VerifyCodeResultResponse> call, Throwable t) {
        engine.callback.onTokenResult(null);
    }
}
