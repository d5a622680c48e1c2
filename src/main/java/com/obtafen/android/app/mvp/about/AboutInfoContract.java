/*
 * Declares the about screen's contract: the view accepts a user id and an app config, and the
 * presenter adds nothing to the base presenter.
 */
package com.obtafen.android.app.mvp.about;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface AboutInfoContract {
    interface View extends BaseView<Presenter> {
        void showUserId(long uid);
        void showAppConfig(AppConfigInformation config);
    }

    interface Presenter extends BasePresenter {
    }
}
