/*
 * Declares the calls between the first-name screen and its presenter: the view shows the profile,
 * save state and results, and the presenter takes name edits and save requests.
 */
package com.obtafen.android.app.mvp.profilename;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ProfileNameContract {
    interface View extends BaseView<Presenter> {

        void showValidationError();

        void showSaveSuccess();

        void setSaveButtonEnabled(boolean enabled);

        void showProfile(OldUser user);

        void showNetworkError();
    }

    interface Presenter extends BasePresenter {

        void onSaveRequested();

        void onNameChanged(String firstName);
    }
}
