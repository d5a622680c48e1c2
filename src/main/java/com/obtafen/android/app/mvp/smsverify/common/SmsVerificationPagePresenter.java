/*
 * Drives the SMS verification page. submitSecurityCode or requestCode stores the SecurityCodeInfo
 * and verifyType, and then request() either posts a send-code call or hands the entered code back
 * to the login activity. The send-code callback reports a LOGIN_PHONE_TOKEN statistic and records
 * the operator in a static field shared by all instances. It then turns the HTTP status or server
 * code into a message on the view, and after success it starts the resend countdown one second
 * later. Captcha results are written into the same SecurityCodeInfo, so the next send carries the
 * ticket and randStr. onDestroy clears the activity and view, after which every path that touches
 * the view returns early.
 */
package com.obtafen.android.app.mvp.smsverify.common;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;

import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.data.request.LoginConfigRequest;
import com.obtafen.android.app.data.response.BaseResponse;
import com.obtafen.android.app.data.response.HttpResponse;
import com.obtafen.android.app.mvp.login.LoginActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.ApiEndpointClient;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.HttpRequestUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class SmsVerificationPagePresenter implements SmsVerificationPageContract.Presenter {
    private SmsVerificationPageContract.View view;
    private Activity activity;
    private SecurityCodeInfo securityCodeInfo;
    private final String source;
    /**
     * Static, so the operator name from the last response is shared across presenter instances.
     * The statistic is sent before saveOperator runs, so each send reports the operator from the
     * previous response, which is empty at first.
     */
    private static String operatorName = "";
    /**
     * Any value other than 1, 2 or 3 makes request() do nothing.
     */
    private int verifyType;

    public SmsVerificationPagePresenter(Activity activity, SmsVerificationPageContract.View view) {
        this(activity, view, "login_page");
    }

    /**
     * source is reported with the statistics of each send (the login page's is "login_page").
     */
    public SmsVerificationPagePresenter(Activity activity, SmsVerificationPageContract.View view, String source) {
        this.activity = activity;
        this.view = view;
        this.source = source;
    }


    public enum StageType {
        loading,
        sent,
        warning
    }

    /**
     * Delivers the result only when the app's current activity is a LoginActivity, as request code
     * 101 with RESULT_OK and the extras data, phone and prefix. Otherwise the result is dropped.
     */
    private void returnResultToLogin(String data, String phoneNum, String cycode) {
        if (isViewDetached()) return;

        if (CCApplication.getInstance().getCurrentActivity() != null) {
            Activity activity = CCApplication.getInstance().getCurrentActivity();
            Intent intent = new Intent();
            intent.putExtra("data", data);
            intent.putExtra("phone", phoneNum);
            intent.putExtra("prefix", cycode);

            if (activity instanceof LoginActivity) {
                ((LoginActivity) activity).forwardActivityResult(101, Activity.RESULT_OK, intent);
            }
        }
    }



    /**
     * Every stage, including sent, is shown through view.showErrorMessage with the given string
     * resource.
     */
    private void showStageMessage(StageType stageType, @StringRes int errResId) {
        if (isViewDetached()) return;
        view.showErrorMessage(errResId);
    }



    /**
     * Builds the request from the stored SecurityCodeInfo plus the device locale, the SIM code and
     * the LOGIN_TYPE_TMP_ID preference. securityCodeInfo must already be set, which
     * submitSecurityCode or requestCode does before calling request().
     */
    private void sendSmsCode() {
        LoginConfigRequest requestBody = new LoginConfigRequest();
        requestBody.setPhone(securityCodeInfo.getPhoneNumber());
        requestBody.setPrefix(securityCodeInfo.getCountryCode());
        requestBody.setLang(securityCodeInfo.getCountryLang());
        requestBody.setTicket(securityCodeInfo.getTicket());
        requestBody.setRandStr(securityCodeInfo.getRandStr());
        requestBody.setLocaleCode(DeviceUtil.getLocaleCode());
        requestBody.setSimCode(DeviceUtil.getSimCode());
        requestBody.setTmpId(SharedPrefUtils.getInstance().getString("LOGIN_TYPE_TMP_ID"));
        ApiEndpointClient.getApiService().smsSendCode(DeviceUtil.getDeviceInfo(),
                requestBody).enqueue(new Callback<HttpResponse<BaseResponse>>() {
            @Override
            public void onResponse(Call<HttpResponse<BaseResponse>> call, Response<HttpResponse<BaseResponse>> response) {
                // Integer.MAX_VALUE means no reason, so the reason key is added only for a non-200
                // status or a non-zero body code.
                int reason = Integer.MAX_VALUE;
                // Stays "cancel" when the page has gone away before the response arrived, and the
                // statistic is still sent in that case.
                String result = "cancel";
                if (!isViewDetached()) {
                    if (response == null || !HttpRequestUtil.isSuccessful(response)) {
                        result = "failed";
                    } else {
                        result = "success";
                    }
                }
                // the HTTP status or the server's error code is reported as the reason
                if (response.code()!=200) {
                    reason = response.code();
                } else {
                    // Example: a 200 with body code 10001 reports reason 10001, while a 200 with
                    // code 0 adds no reason.
                    if (response.body()!=null && response.body().getCode()!=0) {
                        reason = response.body().getCode();
                    }
                }
                StatisticUtils statisticUtils = StatisticUtils.create("LOGIN_PHONE_TOKEN")
                        .put("result", result)
                        .put("source", source)
                        .put("operator", operatorName)
                        .put("cycode", securityCodeInfo.getCountryCode())
                        .put("PhoneNumber", StringUtil.mask(securityCodeInfo.getPhoneNumber()));

                if (reason != Integer.MAX_VALUE) {
                    statisticUtils.put("reason", String.valueOf(reason));
                }
                statisticUtils.send();
                // 429 is checked before the general non-200 branch so that rate limiting gets its
                // own message.
                if (response.code() == 429) {
                    showStageMessage(StageType.warning, R.string.error_too_many_requests);
                    return;
                }

                if (response.code()!=200) {
                    showStageMessage(StageType.warning, R.string.error_try_again);
                    return;
                }
                // The body's data is the operator id, and it is saved even when the view has
                // detached.
                if (response.body()!=null && response.body().getData()!=null && !TextUtils.isEmpty(response.body().getData().toString())) {
                    saveOperator(response.body().getData().toString());
                }
                // Checked again because the operator is stored regardless of the page, but result
                // handling touches the view.
                if (isViewDetached()) return;
                handleSendCodeResult(response.body().getCode(), response.body().getMsg());
            }

            @Override
            public void onFailure(Call<HttpResponse<BaseResponse>> call, Throwable t) {
                // On a network or conversion failure no statistic is sent, only the retry message.
                showStageMessage(StageType.warning, R.string.error_try_again);
            }

        });

    }

    // maps the operator id returned by the server to its name
    private void saveOperator(String operator) {
        // An empty or null id is stored as given, which clears the name reported with the next
        // statistic.
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "1":
                    operatorName = "infobip";
                    break;
                case "2":
                    operatorName = "nexmo";
                    break;
                case "3":
                    operatorName = "twilio";
                    break;
                default:
                    // Unknown ids are kept as the raw id string.
                    operatorName = operator;
                    break;
            }
        } else {
            operatorName = operator;
        }

    }

    private void enableResend() {
        if (isViewDetached()) return;
        view.startCountdown();
    }

    private boolean isViewDetached() {
        // True once onDestroy has nulled the view, or when ActivityUtil reports the activity as
        // invalid.
        return ActivityUtil.isActivityInvalid(activity) || view==null;
    }

    /**
     * Maps server codes to messages. 0 means sent and schedules enableResend after 1000 ms, 10007
     * passes msg to showCaptcha, 10002 and 10009 share one message, and unknown codes fall through
     * to the retry text.
     */
    private void handleSendCodeResult(int code, String msg) {
        switch (code) {
            case 0:
                showStageMessage(StageType.sent, R.string.login_pin_sent);
                // enableResend checks detachment itself, because the view may be gone one second
                // later.
                MainHandlerUtil.postDelayed(this::enableResend, 1000);
                break;

            case 10001:
                showStageMessage(StageType.warning, R.string.invalid_phone);
                break;

            case 10009:
            case 10002:
                showStageMessage(StageType.warning, R.string.inconsistent_phone);
                break;

            case 1:
                showStageMessage(StageType.warning, R.string.error_wait);
                break;

            case 10007:
                showErrorMessage(msg);
                break;
            case 10008:
                showStageMessage(StageType.warning, R.string.error_wait_one_minute);
                break;

            default:
                showStageMessage(StageType.warning, R.string.error_try_again);
                break;
        }
    }

    private void showErrorMessage(String msg) {
        if (isViewDetached()) return;
        view.showCaptcha(msg);
    }

    @Override
    public void onCreate() {

    }

    @Override
    public void onStart() {

    }

    @Override
    public void onStop() {

    }

    @Override
    public void onDestroy() {
        // Dropping these references makes isViewDetached return true, so callbacks that arrive
        // after destroy leave the view alone.
        activity = null;
        view = null;
    }

    @Override
    public void submitSecurityCode(SecurityCodeInfo securityCodeInfo,int verifyType) {
        // Replaces the stored info, and later captcha and code updates change this same object.
        this.securityCodeInfo = securityCodeInfo;
        this.verifyType=verifyType;
        request();
    }

    @Override
    public SecurityCodeInfo getSecurityCodeInfo() {
        return securityCodeInfo;
    }

    @Override
    public void requestCode(String securityCode, int verifyType) {
        // Null when submitSecurityCode has not run, so there is nothing to attach the code to.
        if (securityCodeInfo==null) {
            showStageMessage(StageType.warning, R.string.error_model_data_destroyed);
            return;
        }
        this.securityCodeInfo.setSecurityCode(securityCode);
        this.verifyType=verifyType;
        request();
    }

    // types 1 and 3 send a code by SMS, type 2 hands the entered code back to the login screen
    @Override
    public void request() {
        if (isViewDetached()) return;
        if (verifyType==1 || verifyType==3) {
            sendSmsCode();
            return;
        }
        if (verifyType==2) {
            // Sends the entered code with the stored phone and country code as the data, phone and
            // prefix extras.
            returnResultToLogin(securityCodeInfo.getSecurityCode(), securityCodeInfo.getPhoneNumber(), securityCodeInfo.getCountryCode());
        }
    }


    @Override
    public void verifyCaptcha(String ticket, String randstr) {
        // The ticket and randStr are only stored here. They take effect in the next sendSmsCode,
        // which reads them from this object.
        if (securityCodeInfo!=null) {
            securityCodeInfo.setTicket(ticket);
            securityCodeInfo.setRandStr(randstr);
        }
    }

    @Override
    public void onCaptchaFailed() {
        if (isViewDetached()) return;
        showStageMessage(StageType.warning, R.string.error_try_again);
    }
}
