/*
 * MVP contract for the profile tag screen: the view shows tags and a preset selection, sets its
 * confirm button and ends loading or fails, while the presenter loads tags and saves selections.
 */
package com.obtafen.android.app.mvp.profiletag;

import com.obtafen.android.app.data.ProfileTag;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface ProfileTagContract {
    interface View extends BaseView<Presenter> {

        void showTags(List<ProfileTag> tags, List<ProfileTag> defaultSelect);

        void setConfirmEnabled(boolean isEnable);

        void dismissLoading();

        void onRequestFailed();
    }

    interface Presenter extends BasePresenter {
        void loadTags();

        void saveTags(List<ProfileTag> tags, boolean isEvent);

    }
}
