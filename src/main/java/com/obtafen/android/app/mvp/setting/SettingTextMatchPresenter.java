/*
 * onStart fetches the app config, then always loads the account-switch state, whether or not the
 * config fetch worked, and passes it to the view, with null on error. updateAutoTranslate sends a
 * new value through AccountSwitchHelper and records a statistic when the helper reports
 * completion. The two paths share no state beyond the helper singletons.
 */
package com.obtafen.android.app.mvp.setting;

import android.app.Activity;

import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.helper.AccountSwitchHelper;
import com.obtafen.android.app.helper.AppInformationHelper;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

public class SettingTextMatchPresenter implements SettingTextMatchContract.Presenter {

    private Activity activity;
    private SettingTextMatchContract.View view;

    private AppConfigInformation config;

    public SettingTextMatchPresenter(Activity activity, SettingTextMatchContract.View view) {
        this.activity = activity;
        this.view = view;
    }

    private boolean isDetached() {
        // The view is never cleared in this class, so ActivityUtil's check on the activity is what
        // ends delivery.
        return ActivityUtil.isActivityInvalid(activity) || view == null;
    }

    private void loadAutoTranslate() {
        if (isDetached()) {
            return;
        }
        AccountSwitchHelper.getInstance().clearResponse();
        AccountSwitchHelper.getInstance().fetchAccountSwitch(new BaseGetObjectCallback<AccountSwitchResponse>() {
            @Override
            public void onFetched(AccountSwitchResponse object) {
                if (isDetached()) {
                    return;
                }
                view.showAccountSwitch(object);
            }

            @Override
            public void onError(String message) {
                if (isDetached()) {
                    return;
                }
                // Null tells the view to leave the switch as it is.
                view.showAccountSwitch(null);
            }
        });
    }

    @Override
    public void onCreate() {
    }

    @Override
    public void onStart() {
        //fetch config
        AppInformationHelper.getInstance().getAppConfig(new BaseGetObjectCallback<AppConfigInformation>() {
            @Override
            public void onFetched(AppConfigInformation object) {
                if (isDetached()) {
                    return;
                }
                config = object;
                loadAutoTranslate();
            }

            @Override
            public void onError(String message) {
                // The switch state does not depend on the config, so a config error still loads
                // it.
                loadAutoTranslate();
            }
        });
    }

    public void updateAutoTranslate(boolean isChecked) {
        // There is no detach check here. The statistic is sent from onFinished, using the captured
        // isChecked value: true sends "open" and false sends "close".
        AccountSwitchHelper.getInstance().setAutoTranslate(isChecked, new BaseSetObjectCallback.SimpleCallback<Boolean>() {
            @Override
            public void onFinished(Boolean object) {
                String action = isChecked ? "open" : "close";
                StatisticUtils.create("AUTO_TRANSLATION_SETTING").addParam("action", action).send();
            }
        });
    }
}
