/*
 * Reports a failed login verification as a statistics event named after the login type, carrying
 * the login key and the related uid, device and ip from the response data.
 */
package com.obtafen.android.app.mvp.login;

import android.text.TextUtils;

import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.data.response.LoginResponse;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import retrofit2.Response;

public class LoginFailEvent {

    /**
     * Returns without sending when the response, its body or its data is missing, when the login
     * key is null or empty, or when loginType is not 0, 1 or 2. Type 0 sends the fb event, 1 the
     * phone event and 2 the google event.
     */
    public static void reportLoginFailure(Response<HttpResponse<LoginResponse>> response, int loginType) {
        if (response == null || response.body() == null || response.body().getData() == null) {
            return;
        }

        LoginResponse loginResponse = response.body().getData();
        String loginKey = loginResponse.getLoginKey();
        if (TextUtils.isEmpty(loginKey)) {
            return;
        }

        String eventName = null;

        switch (loginType) {
            case 0:
                eventName = "LOGIN_FAILED_FB_VERIFY";
                break;
            case 1:
                eventName = "LOGIN_FAILED_PHONE_VERIFY";
                break;
            case 2:
                eventName = "LOGIN_FAILED_GOOGLE_VERIFY";
                break;
        }

        if (eventName == null) {
            return;
        }

        StatisticUtils.event(eventName)
                .put("login_key", loginKey)
                .put("related_uid", loginResponse.getRelatedUid())
                .put("related_device", loginResponse.getRelatedDevice())
                .put("related_ip", loginResponse.getRelatedIp())
                .send();
    }
}
