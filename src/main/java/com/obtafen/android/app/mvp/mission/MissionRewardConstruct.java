/*
 * Defines the MVP contract for the mission reward screen; the presenter adds nothing to
 * BasePresenter, and the view receives details together with a flag that selects an animated
 * refresh.
 */
package com.obtafen.android.app.mvp.mission;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

public class MissionRewardConstruct {

    interface Presenter extends BasePresenter {

    }

    interface View extends BaseView<Presenter> {
        void showMissionDetails(MissionDetailsResponse response, OldUser user, boolean isShake);
    }
}
