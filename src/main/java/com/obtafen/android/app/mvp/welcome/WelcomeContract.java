/*
 * Declares the view callbacks the welcome screen needs (the welcome screen, a ready user, or a
 * block-day count) and a presenter contract that adds nothing beyond BasePresenter.
 */
package com.obtafen.android.app.mvp.welcome;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface WelcomeContract {

    interface View extends BaseView<Presenter> {
        void showWelcomeScreen();
        void onUserReady(OldUser user);
        void showBlockDays(long blockDays);
    }

    interface Presenter extends BasePresenter {

    }

}
