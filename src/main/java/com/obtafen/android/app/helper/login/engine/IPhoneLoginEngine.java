package com.obtafen.android.app.helper.login.engine;

import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.data.response.VerifyCodeResultResponse;

/**
 * Login engines report verify-code results through Callback. The response passed may be null.
 */
public interface IPhoneLoginEngine {
    /**
     * Asks for a code to be sent to the phone of info.
     */
    void requestCode(SecurityCodeInfo info);

    /**
     * Checks the code typed into info and asks for the sign-in token.
     */
    void requestToken(SecurityCodeInfo info);

    interface Callback {
        /** The answer to requestCode. */
        void onTokenResult(VerifyCodeResultResponse verifyCodeResultResponse);
        /** The answer to requestToken; its data is the sign-in token. */
        void onVerifyResult(VerifyCodeResultResponse verifyCodeResultResponse);
    }

}
