/*
 * Pairs the greeting screen with its presenter: the presenter pushes conversation lists, one
 * updated row, online statuses and the empty state to the view, and the view hands a row's option
 * choice back to refreshConversation.
 */
package com.obtafen.android.app.mvp.greeting;

import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public interface GreetingContract {

    interface View extends BaseView<Presenter> {

        void updateOnlineStatus(List<Conversation> list);

        void showConversations(List<CombinedConversationWrapper> conversations);

        /**
         * GreetingActivity implements this by showing the empty text and then finishing.
         */
        void showEmpty();

        void updateConversation(CombinedConversationWrapper wrapper);

    }

    interface Presenter extends BasePresenter {

        void refreshConversation(CombinedConversationWrapper combinedConversationWrapper);

    }

}
