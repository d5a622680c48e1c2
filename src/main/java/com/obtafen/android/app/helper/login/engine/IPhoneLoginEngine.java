package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.response.VerifyCodeResultResponse;

/**
 * Login engines report verify-code results through Callback. The response passed may be null.
 */
public interface IPhoneLoginEngine {
    interface Callback {
        void onSuccess(VerifyCodeResultResponse verifyCodeResultResponse);
        void onFailure(VerifyCodeResultResponse verifyCodeResultResponse);
    }

}
