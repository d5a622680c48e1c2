/*
 * Couples the verification screen and its presenter: the view captures frames and shows reset or
 * success, while the presenter schedules captures, uploads the frames and submits the results.
 */
package com.obtafen.android.app.mvp.verify;

import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public interface GenderVerifyContract {

    interface View extends BaseView<Presenter> {

        public void takeScreenshot(int d, String id);

        void reset();

        void onVerifySuccess();
    }

    interface Presenter extends BasePresenter {

        void uploadScreenshot(String path);

        void scheduleScreenshots();

        void retryScreenshot();
    }
}
