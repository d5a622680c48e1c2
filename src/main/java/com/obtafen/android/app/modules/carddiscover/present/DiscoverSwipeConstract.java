/*
 * Contract between the swipe-discovery screen and its presenter. MainView is driven by the
 * presenter for loading, cards, filter state, network changes, card actions and the current user,
 * and it also returns its card list to the presenter. Present adds reloadCards to the
 * BasePresenter lifecycle.
 */
package com.obtafen.android.app.modules.carddiscover.present;

import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.modules.carddiscover.data.CardListResponse;
import com.obtafen.android.app.mvp.common.BasePresenter;

import java.util.List;

public interface DiscoverSwipeConstract {
    interface MainView {
        void showLoading(boolean showLoadingProgress);

        void showNoCards();

        void showCards(List<CardListResponse.CardData> cardList, boolean hasEmptyCards, boolean isTabEnter);

        void onNetworkChanged(int type);

        void setFilterEnabled(boolean hasFilter);

        /**
         * The presenter reads this list to write online status into the cards in place, so it must
         * return the cards the view is showing.
         */
        List<CardListResponse.CardData> getCards();

        void onCardAction(int action, Boolean checkFilter, CardListResponse.CardData card, String uid, String fcmToken, int position);

        void showCurrentUser(OldUser user);
    }

    interface Present extends BasePresenter {
        void reloadCards();
    }
}
