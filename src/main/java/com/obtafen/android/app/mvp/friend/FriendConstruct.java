/*
 * Contract between the friend list screen and its presenter. The view asks the presenter to load
 * friends or open a chat, and the presenter sends back an initial list, an additional list, a
 * loading state and online-status updates. Each list call also carries the current user and a flag
 * telling whether cached data was requested.
 */
package com.obtafen.android.app.mvp.friend;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface FriendConstruct {
    interface Presenter extends BasePresenter {
        void loadFriends(boolean useCache, boolean loadMore);
        void loadMoreFriends(boolean useCache);
        void openChat(OldMatchUser matchUser);
    }

    interface View extends BaseView<FriendConstruct.Presenter> {
        void showFriends(List<OldMatchUser> users, boolean isLoadCache, OldUser user);
        void showMoreFriends(List<OldMatchUser> users, boolean isLoadCache, OldUser user);
        void showLoading();
        void updateOnlineStatus(List<OldMatchUser> onlineUsers);
    }
}
