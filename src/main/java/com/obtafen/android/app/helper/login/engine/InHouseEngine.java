package com.obtafen.android.app.helper.login.engine;

import com.google.gson.JsonObject;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import retrofit2.Call;

/**
 * Phone sign-in over the app's own verify host: requestCode has a code sent by SMS, requestToken
 * checks the typed code and answers the one-time token that the login call takes.
 */
public class InHouseEngine implements IPhoneLoginEngine {
    private static final Logger logger = LoggerFactory.getLogger(InHouseEngine.class);
    /**
     * Used by both SendCodeCallback and VerifyCodeCallback, so it must be set before either request
     * completes.
     */
    Callback callback;

    public InHouseEngine(Callback callback) {
        this.callback = callback;
    }

    @Override
    public void requestCode(SecurityCodeInfo info) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", info.getPhoneNumber());
        body.addProperty("prefix", info.getCountryCode());
        logger.debug("requestCode prefix={}", info.getCountryCode());
        SendCodeCallback sendCallback = new SendCodeCallback();
        sendCallback.engine = this;
        SmsVerifyApiClient.getService().sendVerifyCodeV2(body).enqueue(sendCallback);
    }

    @Override
    public void requestToken(SecurityCodeInfo info) {
        JsonObject body = new JsonObject();
        body.addProperty("phone", info.getPhoneNumber());
        body.addProperty("prefix", info.getCountryCode());
        body.addProperty("code", info.getSecurityCode());
        logger.debug("requestToken prefix={}", info.getCountryCode());
        VerifyCodeCallback verifyCallback = new VerifyCodeCallback();
        verifyCallback.engine = this;
        SmsVerifyApiClient.getService().checkVerifyCode(body).enqueue(verifyCallback);
    }

    private static class SendCodeCallback extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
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

    private static class VerifyCodeCallback extends SmsVerifyApiClient.RestfulCallback<VerifyCodeResultResponse> {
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
}
