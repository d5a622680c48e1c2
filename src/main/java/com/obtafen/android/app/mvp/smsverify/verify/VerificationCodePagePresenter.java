/*
 * Drives SMS code verification for a VerifyingFragment. request() picks a flow by mode and asks a
 * login engine, chosen from the host activity's login type, to send a code or fetch a token. The
 * engine's callbacks become view stages: a successful onTokenResult shows the sent stage and
 * passes the info to the view one second later, while a successful onVerifyResult puts the
 * response data into the host activity's result and finishes it. Each callback also logs an event
 * to both analytics trackers, with the provider name held in the static operator field that all
 * instances share.
 */
package com.obtafen.android.app.mvp.smsverify.verify;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import androidx.annotation.StringRes;
import androidx.fragment.app.Fragment;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.data.response.VerifyCodeResultResponse;
import com.obtafen.android.app.helper.login.LoginType;
import com.obtafen.android.app.helper.login.engine.FireBaseEngine;
import com.obtafen.android.app.helper.login.engine.IPhoneLoginEngine;
import com.obtafen.android.app.helper.login.engine.InHouseEngine;
import com.obtafen.android.app.mvp.common.PresenterBase;
import com.obtafen.android.app.mvp.common.ViewBase;
import com.obtafen.android.app.mvp.smsverify.InHouseVerifyActivity;
import com.obtafen.android.app.mvp.smsverify.fragments.VerifyingFragment;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;

import java.util.HashMap;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VerificationCodePagePresenter extends PresenterBase implements VerificationCodeContract.Presenter {
    private static final Logger logger = LoggerFactory.getLogger(VerificationCodePagePresenter.class.getSimpleName());
    private IPhoneLoginEngine loginEngine;
    private int mode;
    private SecurityCodeInfo info;
    private String source;
    /**
     * Static, so the provider name outlives this presenter and is shared by every instance; it
     * starts empty and is overwritten by each response passed to saveOperator.
     */
    private static String operator = "";
    private VerificationCodeContract.View view;

    /**
     * The view maps each stage to an animation; only loading loops.
     */
    public enum StageType {
        loading, sent, warning
    }


    /**
     * pView must be a VerifyingFragment attached to an InHouseVerifyActivity, since it is cast to
     * both. Any login type other than inHouse or fireBase throws IllegalArgumentException.
     */
    public VerificationCodePagePresenter(VerificationCodeContract.View pView, SecurityCodeInfo info, int mode) {
        view = pView;
        this.mode = mode;
        this.info = info;
        this.source = "login_page";
        IPhoneLoginEngine.Callback mTokenCallback = new IPhoneLoginEngine.Callback() {
            // The result label is worked out before the active check returns, so analytics still
            // records "cancel" when the view has gone; result code 1 counts as success, any other
            // code or a null response as failed.
            @Override
            public void onTokenResult(VerifyCodeResultResponse response) {
                String result;
                if (!isViewActive()) {
                    result = "cancel";
                } else if (response != null && response.getResultCode() == 1) {
                    result = "success";
                } else {
                    result = "failed";
                }
                // Only a non-null response updates operator, so after a null response the event
                // carries the previous value.
                if (response != null) {
                    saveOperator(response.getData());
                }
                AnalyticsUtil.getInstance().trackEvent("LOGIN_PHONE_TOKEN",
                        "result", result,
                        "source", source,
                        "operator", operator,
                        "cycode", VerificationCodePagePresenter.this.info.getCountryCode());
                DwhAnalyticUtil.getInstance().trackEvent("LOGIN_PHONE_TOKEN",
                        "result", result,
                        "source", source,
                        "operator", operator,
                        "cycode", VerificationCodePagePresenter.this.info.getCountryCode());
                // Events are logged first; the stage and navigation are updated only for an active
                // view.
                if (!isViewActive()) {
                    return;
                }
                handleVerifyResult(response, VerificationCodePagePresenter.this.info);
            }

            // Code 1 shows the sent stage, then finishes after one second if the view is active,
            // or at once if not. Any other code is logged as failed_reason, for example "10001"; a
            // null response leaves failed_reason empty.
            @Override
            public void onVerifyResult(VerifyCodeResultResponse response) {
                String result = "failed";
                String failedReason = "";
                if (response != null) {
                    if (1 == response.getResultCode()) {
                        showStage(StageType.sent, 2131952092);
                        if (isViewActive()) {
                            MainHandlerUtil.postDelayed(() -> finishWithData(response), 1000);
                        } else {
                            finishWithResult(response.getData());
                        }
                        result = "success";
                    } else {
                        failedReason = String.valueOf(response.getResultCode());
                        showStage(StageType.warning, 2131952082);
                    }
                } else {
                    showStage(StageType.warning, 2131952088);
                }
                Map<String, String> props = new HashMap<>();
                props.put("result", result);
                props.put("failed_reason", failedReason);
                props.put("operator", operator);
                props.put("cycode", VerificationCodePagePresenter.this.info.getCountryCode());
                props.put("source", source);
                AnalyticsUtil.getInstance().trackEvent("LOGIN_PHONE_VERIFY", props);
                DwhAnalyticUtil.getInstance().trackEvent("LOGIN_PHONE_VERIFY", props);
            }

            private void finishWithData(VerifyCodeResultResponse response) {
                finishWithResult(response.getData());
            }
        };
        // A ClassCastException here means the view or its host is not the expected type.
        Fragment fragment = (VerifyingFragment) pView;
        InHouseVerifyActivity activity = (InHouseVerifyActivity) fragment.getActivity();
        LoginType loginType = activity.getLoginType();
        if (loginType == LoginType.inHouse) {
            loginEngine =  new InHouseEngine(mTokenCallback);
        } else if (loginType == LoginType.fireBase) {
            loginEngine =  new FireBaseEngine(fragment.getActivity(), mTokenCallback);
        } else {
            throw new IllegalArgumentException();
        }
    }

    // Maps the operator code from the server to the SMS provider name
    private void saveOperator(String operator) {
        if (!TextUtils.isEmpty(operator)) {
            switch (operator) {
                case "1":
                    VerificationCodePagePresenter.operator = "infobip";
                    return;
                case "2":
                    VerificationCodePagePresenter.operator = "nexmo";
                    return;
                case "3":
                    VerificationCodePagePresenter.operator = "twilio";
                    return;
            }
        }
        // Reached for empty input or a code other than 1, 2 and 3, which is stored unchanged.
        VerificationCodePagePresenter.operator = operator;
    }


    /**
     * Shows the loading stage before asking the engine for a token.
     */
    private void requestToken(SecurityCodeInfo info) {
        showStage(StageType.loading, 2131952093);
        loginEngine.requestToken(info);
    }

    /**
     * Checked again because this runs one second after being posted, when the view may be gone.
     */
    private void notifySecurityCode(SecurityCodeInfo info) {
        if (isViewActive()) {
            view.showSecurityCode(info);
        }
    }

    /**
     * Code 1 shows the sent stage and one second later hands the info to the view. Codes 10001 and
     * 10002 each show a warning with its own text and no navigation. Any other code shows the same
     * generic warning as a null response.
     */
    private void handleVerifyResult(VerifyCodeResultResponse response, SecurityCodeInfo info) {
        if (response == null) {
            showStage(StageType.warning, 2131952088);
            return;
        }

        switch (response.getResultCode()) {
            case 1:
                showStage(StageType.sent, 2131952087);
                MainHandlerUtil.postDelayed(() -> notifySecurityCode(info), 1000);
                break;
            case 10001:
                showStage(StageType.warning, 2131952086);
                break;
            case 10002:
                showStage(StageType.warning, 2131952083);
                break;
            default:
                showStage(StageType.warning, 2131952088);
                break;
        }
    }

    /**
     * Acts only if the current activity is an InHouseVerifyActivity: it sets RESULT_OK with the
     * data under "data" and finishes it. Otherwise it does nothing.
     */
    private void finishWithResult(String data) {
        logger.debug("onVerificationSuccess");
        if (CCApplication.getInstance().getCurrentActivity() instanceof InHouseVerifyActivity) {
            Activity activity = (InHouseVerifyActivity) CCApplication.getInstance().getCurrentActivity();
            Intent intent = new Intent();
            intent.putExtra("data", data);
            activity.setResult(Activity.RESULT_OK, intent);
            activity.finish();
        }
    }

    /**
     * Stage updates are dropped while the view is inactive.
     */
    private void showStage(StageType type, @StringRes int s) {
        if (isViewActive()) {
            view.showStage(type, s);
        }
    }

    public void startTokenFlow() {
        if (isViewActive()) {
            requestToken(info);
        }
    }
    // A fragment view counts as active while it is visible and not being removed
    @Override
    public boolean isViewActive() {
        if (view instanceof Fragment) {
            ((Fragment) view).isResumed();
            return ((Fragment) view).isVisible() && !((Fragment) view).isRemoving();
        }
        return super.isViewActive();
    }

    @Override
    public ViewBase<VerificationCodeContract.Presenter> getView() {
        return view;
    }

    /**
     * Modes 1 and 3 send a code, mode 2 starts the token flow, and any other value, including the
     * default 0, does nothing.
     */
    @Override
    public void request() {
        if (this.mode == 1 || this.mode == 3) {
            sendCode(this.mode);
        } else if (this.mode == 2) {
            startTokenFlow();
        }
    }

    /**
     * Does nothing while the view is inactive; otherwise shows loading before asking the engine to
     * send a code for info.
     */
    public void sendCode(int mode) {
        if (isViewActive()) {
            showStage(StageType.loading, 2131952085);
            loginEngine.requestCode(info);
        }
    }

}
