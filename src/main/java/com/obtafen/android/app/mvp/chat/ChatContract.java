/*
 * Declares the two sides of the chat screen's presenter and view. The presenter loads and
 * refreshes conversations. The view receives the conversation list, new matches, the friend count,
 * single-conversation updates and online conversation changes. It also reports whether its tab is
 * showing and whether it can still be acted on.
 */
package com.obtafen.android.app.mvp.chat;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface ChatContract {

    interface Presenter extends BasePresenter {

        void reloadConversations();

        /**
         * 更新会话信息
         */
        void refreshConversation(CombinedConversationWrapper combinedConversationWrapper);

    }

    interface View extends BaseView<Presenter> {

        void showConversationList(OldUser user, List<CombinedConversationWrapper> conversations);

        void showNewMatches(List<OldMatchUser> users);

        void showLoadError();

        void showFriendCount(Integer friendCount);

        void showConversationUpdate(CombinedConversationWrapper c);

        void showOnlineConversations(List<Conversation> conversations);

        /**
         * The presenter reads this on start to decide whether to re-run its appearance work, even
         * when it had not appeared before.
         */
        boolean isTabShowing();

        /**
         * True while the fragment is attached to a live activity, so a dialog may still act on it.
         */
        boolean isViewAvailable();

    }

}
