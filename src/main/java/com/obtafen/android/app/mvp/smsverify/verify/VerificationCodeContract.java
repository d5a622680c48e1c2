/*
 * Pairs the SMS verification presenter and view: the view calls request() to start the flow, and
 * the presenter answers through showStage and showSecurityCode.
 */
package com.obtafen.android.app.mvp.smsverify.verify;

import androidx.annotation.StringRes;

import com.obtafen.android.app.data.SecurityCodeInfo;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.ViewBase;

public class VerificationCodeContract {
    public interface Presenter extends BasePresenter {
        void request();
    }
    public interface View extends ViewBase<Presenter> {
        void showStage(VerificationCodePagePresenter.StageType type, @StringRes int stringRes);
        void showSecurityCode(SecurityCodeInfo info);
    }
}
