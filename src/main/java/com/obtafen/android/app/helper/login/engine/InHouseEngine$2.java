package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import retrofit2.Call;

class InHouseEngine$2 extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
    InHouseEngine engine;
    @Override
    public void onSuccess(Call<VerifyCodeResultResponse> call, VerifyCodeResultResponse responseBody) {
        // Every outcome of the verify request goes to onVerifyResult. On a transport error the response is
        // null, so onVerifyResult must accept null.
        engine.callback.onVerifyResult(responseBody);
    }

    @Override
    public void onError(Call<VerifyCodeResultResponse> call, Throwable t) {
        engine.callback.onVerifyResult(null);
    }
}
