/*
 * Pairs the registration presenter with its view. The presenter adds nothing to BasePresenter,
 * while the view lists the callbacks a registration screen implements. These cover avatar upload
 * outcome, submission failure or block, navigation, and saved-state queries.
 */
package com.obtafen.android.app.mvp.register;

import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface RegisterContract {

    public interface Presenter extends BasePresenter {

    }

    public interface View extends BaseView<Presenter> {

        void onStepStarted();

        void onFormReset();

        void setSubmitting(boolean busy, boolean enabled);

        void showIncompleteNotify();

        void showAvatar(String imageUrl);

        void navigateToMatchPornNotice();

        /**
         * Lets dialogs attached to the screen check whether the host has already saved its state.
         */
        boolean isStateSaved();

        void onSubmitFailed();

        void onAccountBlocked(long blockDays);

        void showAvatarError();
    }
}
