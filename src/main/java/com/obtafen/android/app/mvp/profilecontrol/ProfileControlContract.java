/*
 * Declares the two sides of the profile-hiding screen: a view that shows user and switch state,
 * and a presenter that receives each switch toggle.
 */
package com.obtafen.android.app.mvp.profilecontrol;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface ProfileControlContract {
    interface View extends BaseView<Presenter> {
        void checkSwitches();

        void bindUser(OldUser user);
    }

    interface Presenter extends BasePresenter {
        /**
         * Each setter receives the new switch value and decides whether it must be saved.
         */
        void setNoDistance(boolean isChecked);

        void setNoAge(boolean isChecked);
    }
}
