/*
 * Pairs the auto-translate view, which receives the fetched account-switch state or null on error,
 * with a presenter that adds nothing beyond BasePresenter.
 */
package com.obtafen.android.app.mvp.setting;

import androidx.annotation.Nullable;

import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface SettingTextMatchContract {
    interface View extends BaseView<Presenter> {
        void showAccountSwitch(@Nullable AccountSwitchResponse response);
    }

    interface Presenter extends BasePresenter {

    }
}
