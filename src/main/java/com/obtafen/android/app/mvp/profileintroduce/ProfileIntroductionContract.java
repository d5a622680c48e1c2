/*
 * Declares the calls between the introduction screen and its presenter: the view shows the
 * profile, save state and results, and the presenter takes text edits and save requests.
 */
package com.obtafen.android.app.mvp.profileintroduce;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

/**
 * This specifies the contract between the view and the presenter.
 */
public interface ProfileIntroductionContract {
    interface View extends BaseView<Presenter> {

        void showValidationError();

        void showSaveSuccess();

        void setSaveButtonEnabled(boolean enabled);

        void showProfile(OldUser currentUser);

        void showNetworkError();
    }

    interface Presenter extends BasePresenter {

        void onIntroductionChanged(String introduction);

        void onSaveRequested();
    }
}
