/*
 * Pairs a view that only renders team status with a presenter that tracks squad candidates,
 * refreshes status, holds the current user and copies its id. attachView binds the view and its
 * activity.
 */
package com.obtafen.android.app.mvp.discover;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.TeamStatus;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface DuoRecommendContract {
    interface MainView extends BaseView<Presenter> {
        /**
         * Gets the server's status list with the users selected when it was requested; the
         * presenter passes two nulls to clear the display.
         */
        void showTeamStatus(List<TeamStatus> teamStatus, List<OldMatchUser> selectedUsers);
    }

    interface Presenter extends BasePresenter {
        void refreshTeamStatus();

        void loadSquadCandidates();

        void copyCurrentUserId();

        OldUser getCurrentUser();

        void setCurrentUser(OldUser currentUser);

        boolean isInSquadList(long unionId);

        void attachView(MainView mainView, BaseAgoraActivity activity);
    }
}
