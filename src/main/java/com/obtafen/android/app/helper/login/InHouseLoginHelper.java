/*
 * Runs the in-house phone login: it pushes the SMS verification fragment into the activity's
 * container and turns the request-101 result into onLoginSuccess or onCancel.
 */
package com.obtafen.android.app.helper.login;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.obtafen.android.app.R;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.mvp.smsverify.common.SmsVerificationPageGroupAFragment;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class InHouseLoginHelper implements IPhoneLoginHelper{
    private static final Logger logger = LoggerFactory.getLogger(InHouseLoginHelper.class);
    private LoginCallback callback;

    public InHouseLoginHelper(LoginCallback callback) {
        this.callback = callback;
    }

    @Override
    public void startSmsVerification(BaseActivity baseActivity) {
        // Replacing R.id.container and adding to the back stack lets Back pop the verification
        // page and return to the previous one.
        baseActivity.getSupportFragmentManager().beginTransaction()
                    .setCustomAnimations(2130772019, 2130772024)
                    .replace(R.id.container, new SmsVerificationPageGroupAFragment()).addToBackStack(null)
                    .commit();
    }

    @Override
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Other request codes belong to other handlers, so they are not consumed.
        if (requestCode != 101) {
            return false;
        }

        if(resultCode ==  Activity.RESULT_OK && data != null){
            String token = data.getStringExtra("data");
            String phone = data.getStringExtra("phone");
            String code = data.getStringExtra("prefix");
            // Success needs RESULT_OK, an intent and a non-empty "data" token; phone and prefix
            // are passed on even if they are null.
            if (!TextUtils.isEmpty(token)) {
                callback.onLoginSuccess(token, LoginType.inHouse,phone,code);
                return true;
            }
        }
        // Any other 101 result, such as a cancel or an empty token, ends in onCancel and still
        // counts as handled.
        logger.warn("inHouse login failed");
        callback.onCancel();
        return true;
    }
}
