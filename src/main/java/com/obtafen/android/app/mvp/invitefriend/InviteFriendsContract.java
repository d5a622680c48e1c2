/*
 * Ties the invite screen's view to its presenter: the view is told about share links, about
 * invited users together with their reward amounts, or about a load failure, while the presenter
 * adds nothing beyond its base lifecycle calls.
 */
package com.obtafen.android.app.mvp.invitefriend;

import com.obtafen.android.app.data.RelationUser;
import com.obtafen.android.app.data.response.GetAddFriendsLinksResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface InviteFriendsContract {
    interface View extends BaseView<Presenter> {
        void showInviteUsers(List<RelationUser> users, List<Integer> rewards);

        void showLoadError();

        void showLinks(GetAddFriendsLinksResponse linksResponse);
    }

    interface Presenter extends BasePresenter {

    }
}
