/*
 * Contract for a phone login flow: startSmsVerification shows the verification UI on a
 * BaseActivity, and handleActivityResult turns the matching activity result into a LoginCallback
 * outcome.
 */
package com.obtafen.android.app.helper.login;

import android.content.Intent;

import com.obtafen.android.app.mvp.common.BaseActivity;

public interface IPhoneLoginHelper {
    /**
     * Returns whether this helper consumed the result; onActivityResult below only delegates here.
     */
    boolean handleActivityResult(int requestCode, int resultCode, Intent data);

    /** The screens forward their activity results under this name. */
    default boolean onActivityResult(int requestCode, int resultCode, Intent data) {
        return handleActivityResult(requestCode, resultCode, data);
    }
    void startSmsVerification(BaseActivity baseActivity);
    interface LoginCallback{
        void onLoginSuccess(String token, LoginType loginType, String phone, String prefix);
        void onCancel();
    }
}
