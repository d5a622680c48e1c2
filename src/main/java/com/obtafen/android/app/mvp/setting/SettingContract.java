/*
 * Declares the settings MVP pair: the view receives the FAQ URL, the feedback confirmation and the
 * video-chat row visibility, and the presenter takes feedback text and logout requests on top of
 * BasePresenter's lifecycle calls.
 */
package com.obtafen.android.app.mvp.setting;

import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;
import com.obtafen.android.app.mvp.editprofile.EditProfileContract;

public interface SettingContract {

    interface View extends BaseView<EditProfileContract.Presenter> {
        void showHelpCenter(String faqUrl);

        void showBlockSuccess();

        void setVideoChatSwitch(boolean visible);
    }

    interface Presenter extends BasePresenter {

        void sendFeedback(String feedback);

        void logOut();
    }
}
