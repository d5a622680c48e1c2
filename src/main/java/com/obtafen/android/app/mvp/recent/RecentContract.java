/*
 * Defines the recent-history screen's two sides: the View the presenter pushes history pages,
 * recommend cards, online and like-status changes into, and the Presenter the view calls to load
 * pages and forward recommend-item actions.
 */
package com.obtafen.android.app.mvp.recent;

import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.mvp.common.BasePresenter;
import com.obtafen.android.app.mvp.common.BaseView;

import java.util.List;

public class RecentContract {

  public interface View extends BaseView<Presenter> {

    void showRecommendUsers(List<OldMatchUser> users);

    void appendHistory(List<RecentCardItem> items);

    void showHistory(List<RecentCardItem> items, OldUser user);

    void showRecommendCards(List<RecentCardItem> items);

    void removeRecommendUser(long userId);

    void updateLikeStatus(LikeStatus likeStatus, RecentCardItem item);
  }

  public interface Presenter extends BasePresenter {

    /**
     * The activity passes false for a reload and true from its scroll listener.
     */
    boolean loadPage(boolean isLoadMore);

    /**
     * The activity passes the friend-action status here, not a list position.
     */
    void onRecommendItemAction(RecentCardItem item, int position);
  }
}
