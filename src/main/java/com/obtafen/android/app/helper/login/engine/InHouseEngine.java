package com.obtafen.android.app.helper.login.engine;

import com.google.gson.JsonObject;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.util.network.SmsVerifyApiClient;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Phone sign-in over the app's own verify host: requestCode has a code sent by SMS, requestToken
 * checks the typed code and answers the one-time token that the login call takes.
 */
public class InHouseEngine implements IPhoneLoginEngine {
    private static final Logger logger = LoggerFactory.getLogger(InHouseEngine.class);
    /**
     * Used by both InHouseEngine$1 and InHouseEngine$2, so it must be set before either request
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
        InHouseEngine$1 sendCallback = new InHouseEngine$1();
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
        InHouseEngine$2 verifyCallback = new InHouseEngine$2();
        verifyCallback.engine = this;
        SmsVerifyApiClient.getService().checkVerifyCode(body).enqueue(verifyCallback);
    }
}
