/*
 * Declares the match-preferences MVP pair: the presenter adds nothing to BasePresenter, and the
 * view receives the current user together with the config, which is null when the config fetch
 * fails.
 */
package com.obtafen.android.app.mvp.matchpreferences;

import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface MatchPreferencesContract {
    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {

        void bindPreferences(AppConfigInformation config, OldUser user);
    }
}
