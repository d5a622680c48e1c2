/*
 * Pairs the security screen's view and presenter. The presenter pushes the fetched user, app
 * config and switch state into showSettings. The view passes each switch change back through the
 * two update methods.
 */
package com.obtafen.android.app.mvp.security;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.AccountSwitchResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface SecurityConstruct {

    interface View extends BaseView<Presenter> {
        void showSettings(OldUser user, AppConfigInformation configInformation, AccountSwitchResponse accountSwitchResponse);
    }

    interface Presenter extends BasePresenter {
        void updateFriendRequestProtect(boolean isChecked);

        /**
         * isVisible is the new switch state, passed on unchanged.
         */
        void updateMatchHistoryVisibility(boolean isVisible);
    }
}
