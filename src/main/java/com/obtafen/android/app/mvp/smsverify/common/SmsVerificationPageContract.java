package com.obtafen.android.app.mvp.smsverify.common;

import androidx.annotation.StringRes;

import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

/**
 * Contract for SMS verification
 */
public interface SmsVerificationPageContract {
    /**
     * Presenter actions for the SMS page. The fragment calls submitSecurityCode with the country,
     * code and phone and type 1 from the get-code button. It calls requestCode with the entered
     * code and type 2 from the verify button.
     */
    interface Presenter extends BasePresenter {

        /**
         * Verify the picture
         *
         * @param ticket   the ticket.
         * @param randStr  the rand str.
         */
        void verifyCaptcha(String ticket, String randStr);

        /**
         * Picture verification failed
         */
        void onCaptchaFailed();

        /**
         * Submit the entered verification code
         *
         * @param number      the entered code.
         * @param channelType the request type.
         */
        void requestCode(String number, int channelType);

        /**
         * Request a security code for the given phone
         *
         * @param securityCodeInfo the security code info.
         * @param loginType        the request type.
         */
        void submitSecurityCode(SecurityCodeInfo securityCodeInfo, int loginType);

        /**
         * The info of the last submitSecurityCode call, or null before the first.
         */
        SecurityCodeInfo getSecurityCodeInfo();

        /**
         * Perform the request after captcha verification
         */
        void request();
    }

    /**
     * Callbacks the presenter drives on the page. The fragment's showErrorMessage and showCaptcha
     * both close its loading dialog first.
     */
    interface View extends BaseView<SmsVerificationPageContract.Presenter> {
        /**
         * Error message display
         *
         * @param resId the message resource.
         */
        void showErrorMessage(@StringRes int resId);

        /**
         * Display the captcha page
         *
         * @param url the captcha page url.
         */
        void showCaptcha(String url);

        /**
         * Start countdown
         */
        void startCountdown();
    }
}
