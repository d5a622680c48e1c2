package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import retrofit2.Call;

class InHouseEngine$1 extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
    InHouseEngine engine;
    @Override
    public void onResponseBody(Call call, VerifyCodeResultResponse responseBody) {
        // Every outcome of this request goes to onFailure. A received body is passed on, and a
        // transport error passes null.
        engine.callback.onFailure(responseBody);
    }

    @Override
    public void onRequestFailed(Call call, Throwable t) {
        engine.callback.onFailure(null);
    }
}
