package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import retrofit2.Call;

class InHouseEngine$2 extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
    InHouseEngine engine;
    @Override
    public void onResponseBody(Call call, VerifyCodeResultResponse responseBody) {
        // Every outcome of this request goes to onSuccess. On a transport error the response is
        // null, so onSuccess must accept null.
        engine.callback.onSuccess(responseBody);
    }

    @Override
    public void onRequestFailed(Call call, Throwable t) {
        engine.callback.onSuccess(null);
    }
}
