/*
 * Shows recent-history cards under a header holding a horizontal recommend strip, and opens an
 * animated preview card over the list when an entry is tapped. onCreate builds the header first so
 * initHistoryList can hang it on the SmartRecyclerAdapter wrapping the history adapter, then
 * creates the presenter; the view drives it through loadPage and receives data back through the
 * RecentContract.View methods. Whether relativeLayout is VISIBLE is the shared state: while the
 * preview shows, entry taps are ignored and closePage hides it instead of finishing. Friend-status
 * events update the recommend adapter in place, and successful report or block results hide the
 * preview.
 */
package com.obtafen.android.app.mvp.recent;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.RecentCardItem;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.event.FriendStatusChangeEvent;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.helper.GetOtherInformationHelper;
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper;
import com.obtafen.android.app.helper.VideoAnswerHelper;
import com.obtafen.android.app.modules.block.BaseBlockDialog;
import com.obtafen.android.app.modules.block.BaseReportAndBlockDialog;
import com.obtafen.android.app.modules.report.BaseIMReportDialog;
import com.obtafen.android.app.modules.report.Item;
import com.obtafen.android.app.modules.report.Type;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.recent.adapter.RecentItemAdapter;
import com.obtafen.android.app.mvp.recent.adapter.RecentRecommendAdapter;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.header.CommonHeader;
import com.obtafen.android.databinding.ActivityRecentHistoryBinding;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecentActivity extends BaseTwoPInviteActivity implements RecentContract.View {

  private ActivityRecentHistoryBinding binding;
  private RecentItemAdapter itemAdapter;
  /**
   * Requests the next page only when scrolling stops with the last position visible. itemCount is
   * read from the adapter set on the recycler view, the SmartRecyclerAdapter wrapper, not from
   * itemAdapter; if the wrapper reports 11 items, loading fires only once position 10 is the last
   * visible one.
   */
  private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
      LinearLayoutManager layoutManager =
          (LinearLayoutManager) recyclerView.getLayoutManager();
      int itemCount = recyclerView.getAdapter().getItemCount();
      int lastVisibleItemPosition =
          layoutManager.findLastVisibleItemPosition();
      int childCount = recyclerView.getChildCount();
      if (newState == RecyclerView.SCROLL_STATE_IDLE) {
        // With no laid-out rows findLastVisibleItemPosition gives -1 and an empty adapter gives
        // itemCount - 1 = -1, so the positions would match; childCount > 0 keeps that case from
        // loading.
        if (lastVisibleItemPosition == itemCount - 1 && childCount > 0) {
          presenter.loadPage(true);
        }
      }
    }
  };

  private RecentItemAdapter.Listener itemListener = new RecentItemAdapter.Listener() {
    @Override
    public void onItemClick(RecentCardItem item) {
      // Users marked invisible only get a toast; other entries are fetched and shown as a preview
      // card.
      if (item.getIsInvisible()) {
        ToastUtils.showShortToast(R.string.hide_user);
      } else {
        // 如果当前正在展示预览卡片就忽略所有点击
        if (binding.relativeLayout.getVisibility() == View.VISIBLE) {
          return;
        }
        fetchAndShowCard(item.getNearbyCardUser());
      }
    }

    @Override
    public void onAreaClick(RecentCardItem item) {
      showReportDialog(item.getNearbyCardUser(), Type.recent_history);
    }
  };

  /**
   * Callbacks from the card that showPreviewCard builds in frameLayout.
   */
  private PreviewCardViewHolder.PreviewCardCallbackAdapter previewCallback =
      new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
    @Override
    public void onMessageClick(@Nullable NearbyCardUser nearUser) {
      if (nearUser == null) {
        return;
      }
      UserRelationUtils.Companion.launchChat(nearUser.getUid(), "online");
    }

    @Override
    public void onPanelChanged(boolean isLike, NearbyCardUser nearUser) {
      // The like flag picks the slide-out direction; for a user whose getIsPcGirl is true a talent
      // message is also started with the fixed argument 16.
      hidePreviewCard(isLike);
      if (nearUser != null && nearUser.getIsPcGirl()) {
        VideoAnswerHelper.getInstance().startTalentMessage(nearUser.getUid(), 16);
      }
    }

    @Override
    public void onDetailClick(@Nullable NearbyCardUser nearUser) {
      showReportDialog(nearUser, Type.chat_profile);
    }
  };

  private RecentRecommendAdapter.Listener recommendListener = new RecentRecommendAdapter.Listener() {
    @Override
    public void onItemClick(RecentCardItem item) {
      // Full user info is fetched first, then the tapped entry's createdAt and duration are copied
      // onto the NearbyCardUser, so those two fields come from the history entry rather than from
      // the fetched data.
      GetOtherInformationHelper.getInstance().getUserInfo(item.getUid(), new BaseGetObjectCallback<OldMatchUser>() {
        @Override
        public void onFetched(OldMatchUser object) {
          // The result arrives asynchronously and is dropped if the binding is gone or a preview
          // is already on screen.
          if (binding == null) {
            return;
          }
          if (binding.relativeLayout.getVisibility() == View.VISIBLE) {
            return;
          }
          NearbyCardUser nearbyUser = object.getNearbyUser();
          nearbyUser.setCreateAt(item.getCreatedAt());
          nearbyUser.setDuration(item.getDuration());
          fetchAndShowCard(nearbyUser);
        }

        // A failed fetch is ignored: no card and no message.
        @Override
        public void onError(String errorMessage) {
        }
      });
    }

    @Override
    public void onRemoveClick(RecentCardItem item) {
      if (item == null) {
        return;
      }
      // Despite the callback name, this opens a chat with the user under the "online" source, the
      // same call onMessageClick makes.
      UserRelationUtils.Companion.launchChat(item.getUid(), "online");
    }

    @Override
    public void onAddFriend(RecentCardItem item, int status) {
      // The status is handed to the presenter as its second argument; nothing happens before
      // setPresenter has run.
      if (presenter != null) {
        presenter.onRecommendItemAction(item, status);
      }
    }

    @Override
    public void onListEmpty() {
      // Passing true hides the recommend container once the adapter reports it has no items left.
      setRecommendVisible(true);
    }
  };

  private RecentContract.Presenter presenter;

  private RecentRecommendAdapter recommendAdapter;
  private RecyclerView recommendRecyclerView;
  private View recommendContainer;
  private View headerView;

  /**
   * Asks FriendUserHelper for the user; on success the fetched card is shown with isVip true, on
   * error the card passed in is shown with isVip false, so a card appears either way.
   */
  private void fetchAndShowCard(final NearbyCardUser card) {
    if (card == null) {
      return;
    }
    FriendUserHelper.getInstance().getFriendUser(card.getUid(),
        new BaseGetObjectCallback<OldMatchUser>() {
          @Override
          public void onFetched(OldMatchUser object) {
            showPreviewCard(object.getNearbyUser(), true);

          }

          @Override
          public void onError(String errorMessage) {
            showPreviewCard(card, false);
          }
        });
  }

  /**
   * Ends both pull states and turns pull-to-refresh off, so after the first history result the
   * header cannot be pulled again.
   */
  private void stopRefreshing() {
    binding.refreshLayout.finishRefreshing();
    binding.refreshLayout.finishLoadmore();
    binding.refreshLayout.setEnableRefresh(false);
  }

  /**
   * Slides the overlay right for a like and left otherwise. Visibility becomes GONE only when the
   * animation ends, so until then relativeLayout still reads VISIBLE and entry taps stay ignored.
   */
  private void hidePreviewCard(boolean isLike) {
    if (binding == null) {
      return;
    }
    int anim = isLike ? R.anim.no_interest_to_right : R.anim.no_interest_to_left;
    Animation animation = AnimationUtils.loadAnimation(this, anim);
    animation.setAnimationListener(new Animation.AnimationListener() {
      @Override
      public void onAnimationStart(Animation animation) {

      }

      @Override
      public void onAnimationEnd(Animation animation) {
        if (binding == null) {
          return;
        }
        binding.relativeLayout.setVisibility(View.GONE);
      }

      @Override
      public void onAnimationRepeat(Animation animation) {

      }
    });
    binding.relativeLayout.startAnimation(animation);
  }

  /**
   * Inflates the header with no parent; it must run before initHistoryList, which attaches
   * headerView to the list adapter.
   */
  private void initRecommend() {
    headerView = LayoutInflater.from(this).inflate(R.layout.header_recent_recommend, null);
    recommendContainer = headerView.findViewById(R.id.recommend_container);
    recommendRecyclerView = headerView.findViewById(R.id.recycler_view);
    recommendRecyclerView.setLayoutManager(new LinearLayoutManager(this,
        LinearLayoutManager.HORIZONTAL, false));
    recommendAdapter = new RecentRecommendAdapter();
    recommendRecyclerView.setAdapter(recommendAdapter);
    recommendRecyclerView.setItemAnimator(null);
    recommendAdapter.setListener(recommendListener);

    View viewLikeMe = headerView.findViewById(R.id.view_liked_me);
    boolean showLikeCount = LikeCountHelper.INSTANCE.isShowLikeCount();
    viewLikeMe.setVisibility(showLikeCount ? View.VISIBLE : View.GONE);
    // The like-count flag is read once to show or hide the liked-me view and then cleared, so the
    // view appears only on the first build after the flag was set.
    LikeCountHelper.INSTANCE.setShowLikeCount(false);
  }

  private void initRefresh() {
    binding.refreshLayout.setHeaderView(new CommonHeader(this));
    binding.refreshLayout.setEnableLoadmore(false);
    binding.refreshLayout.setEnableOverScroll(true);
    binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
      @Override
      public void onRefresh(TwinklingRefreshLayout refreshLayout) {
        super.onRefresh(refreshLayout);
      }
    });
    // Shows the refresh header at once; it stays until showHistory calls stopRefreshing.
    binding.refreshLayout.startRefresh();
  }

  private void initHistoryList() {
    // 历史记录区域
    binding.recyclerView.setLayoutManager(new LinearLayoutManager(this));
    itemAdapter = new RecentItemAdapter();
    // The wrapper puts headerView from initRecommend above the history rows.
    SmartRecyclerAdapter recyclerAdapter = new SmartRecyclerAdapter(itemAdapter);
    recyclerAdapter.setHeaderView(headerView);
    binding.recyclerView.setAdapter(recyclerAdapter);
    binding.recyclerView.setItemAnimator(null);
    binding.recyclerView.addOnScrollListener(scrollListener);
    itemAdapter.setListener(itemListener);

    binding.defaultButton.setOnClickListener(this::onVideoClick);

    binding.noNetView.retryButton.setOnClickListener(this::onRetryClick);
  }

  private void onVideoClick(View view) {
    goToVideo();
  }

  private void onRetryClick(View view) {
    requestRefresh();
  }

  /**
   * Reloads with isLoadMore false, as opposed to the scroll listener's true; ignored before the
   * presenter exists.
   */
  private void requestRefresh() {
    if (presenter != null) {
      presenter.loadPage(false);
    }
  }

  /**
   * Clears any earlier card from frameLayout before building the new one; isVip is the last
   * CardFactory argument and the other flags are fixed. The overlay becomes VISIBLE with an enter
   * animation.
   */
  private void showPreviewCard(final NearbyCardUser user, boolean isVip) {
    binding.frameLayout.removeAllViews();
    CardFactory.showCard(this, binding.frameLayout, user, previewCallback,
        false, true, true, false, false, isVip);
    Animation anim = AnimationUtils.loadAnimation(this, R.anim.chat_exit_to_top);
    binding.relativeLayout.startAnimation(anim);
    binding.relativeLayout.setVisibility(View.VISIBLE);
  }

  // Passing true hides the recommend section.
  private void setRecommendVisible(boolean visible) {
    if (recommendContainer == null) {
      return;
    }
    recommendContainer.setVisibility(visible ? View.GONE : View.VISIBLE);
  }

  private Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Builds a combined report-and-block dialog around a report dialog and a block dialog for this
   * user; null users are ignored.
   */
  private void showReportDialog(final NearbyCardUser user, Type reportType) {
    if (user == null) {
      return;
    }
    final BaseIMReportDialog imReportDialog =
        CardFactory.getInstance().getImReportDialog(user.getIsPcGirl(),
            reportType,
            user.getUid(),
            user);
    final BaseReportAndBlockDialog reportAndBlockDialog =
        CardFactory.getInstance().getReportAndBlockDialog();
    imReportDialog.setListener(new BaseIMReportDialog.SimpleListener() {

      @Override
      public void onReportResult(Item item, boolean success, boolean blocked) {
        super.onReportResult(item, success, blocked);
        // On a successful report the preview hides and the combined dialog closes; the uid is
        // removed from all relation lists only if the report also blocked.
        if (success) {
          hidePreviewCard(false);
          if (reportAndBlockDialog != null) {
            reportAndBlockDialog.dismissDialog();
          }
          if (blocked) {
            UserRelationUtils.Companion.deleteUidWithAllList(user.getUid());
          }
          ToastUtils.showSuccessToast(R.string.operation_succeed);
        }
      }
    });
    BaseBlockDialog blockDialog =
        CardFactory.getInstance().getBlockDialog(user.getUid(), "profile", user);
    blockDialog.setListener2(new BaseBlockDialog.SimpleListener() {
      @Override
      public void onBlockResult(boolean success, String reason) {
        super.onBlockResult(success, reason);
        // A successful block also shows the block-success dialog and always removes the uid from
        // all relation lists.
        if (success) {
          CardFactory.getInstance().getBlockSuccessDialog()
              .showDialog(getSupportFragmentManager());
          hidePreviewCard(false);
          UserRelationUtils.Companion.deleteUidWithAllList(user.getUid());
          if (reportAndBlockDialog != null) {
            reportAndBlockDialog.dismissDialog();
          }
        }
      }
    });
    reportAndBlockDialog.setImReportEnabled(true);
    reportAndBlockDialog.setImReportDialog(imReportDialog);
    reportAndBlockDialog.setBlockDialog(blockDialog);
    reportAndBlockDialog.showDialog(getSupportFragmentManager());
  }

  @Override
  public void showRecommendUsers(List<OldMatchUser> users) {
    // Hands the list and the recommend recycler view to the adapter, which updates online status.
    if (recommendAdapter != null) {
      recommendAdapter.updateOnlineStatus(users, recommendRecyclerView);
    }
  }


  @Override
  public void appendHistory(List<RecentCardItem> items) {
    // items must not be null here, since its size is logged before appending.
    logger.debug("onLoadMore: more size = {}", items.size());
    itemAdapter.appendItems(items);
  }

  @Override
  public void showHistory(List<RecentCardItem> items, OldUser user) {
    // A null or empty list hides the recycler view and shows contentLayout; setItems is then
    // skipped, so the adapter keeps whatever it held. In every case the placeholder and no-network
    // view hide and refreshing stops.
    boolean empty = items == null || items.isEmpty();
    binding.recyclerView.setVisibility(empty ? View.GONE : View.VISIBLE);
    binding.contentLayout.setVisibility(empty ? View.VISIBLE : View.GONE);
    binding.placeholder.getRoot().setVisibility(View.GONE);
    stopRefreshing();
    if (!empty) {
      itemAdapter.setItems(items, user);
    }
    binding.noNetView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void showRecommendCards(List<RecentCardItem> items) {
    // showRecommend is true for an empty list, and setRecommendVisible(true) hides the container:
    // empty input hides the section, while a non-empty list shows it and fills the adapter.
    boolean showRecommend = ListUtil.isEmpty(items);
    setRecommendVisible(showRecommend);
    if (!showRecommend) {
      if (recommendAdapter != null) {
        recommendAdapter.setItems(items);
      }
    }
  }

  public void exitPage() {
    // A tap that DoubleClickUtil reports as a fast repeat is dropped, so quick double taps don't
    // run finish twice.
    if (DoubleClickUtil.isFastClick()) {
      return;
    }
    finish();
  }

  public void goToVideo() {
    // Opens the main screen with the GO_TO_VIDEO source and auto-start true, then closes this
    // screen.
    ActivityUtil.openMainAutoStart(this, "GO_TO_VIDEO", true);
    finish();
  }

  @Override
  public boolean isStateSaved() {
    throw null;
  }

  public void setPresenter(RecentContract.Presenter presenter) {
    this.presenter = presenter;
  }

  @Override
  protected void onCreate(@Nullable Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    binding = ActivityRecentHistoryBinding.inflate(getLayoutInflater());
    setContentView(binding.getRoot());

    binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
      @Override
      public void onLeftClick() {
        exitPage();
      }
    });
    // initRecommend must come before initHistoryList because headerView is created there. The
    // presenter must exist before onStart, which calls it without a null check.
    initRecommend();
    initHistoryList();

    setPresenter(new RecentPresent(this, this));
    presenter.onCreate();

    initRefresh();
    setPageSource("history");
    AnalyticsUtil.getInstance()
        .logEvent("RECENT_HISTORY_ENTER", "type", "video");
    DwhAnalyticUtil.getInstance()
        .logEvent("RECENT_HISTORY_ENTER", "type", "video");
  }

  @Override
  protected void onResume() {
    super.onResume();
    // The no-network view is shown only when offline and the history adapter has no items, so
    // loaded history stays visible offline.
    if (!NetworkUtil.isConnected() && itemAdapter.getItemCount() == 0) {
      binding.noNetView.getRoot().setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onStart() {
    super.onStart();
    // EventBus rejects registering the same subscriber twice, hence the check; onStop mirrors it.
    if (!EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().register(this);
    }
    presenter.onStart();
  }

  @Override
  protected void onStop() {
    if (EventBus.getDefault().isRegistered(this)) {
      EventBus.getDefault().unregister(this);
    }
    presenter.onStop();
    super.onStop();
  }

  @Override
  public void removeRecommendUser(long userId) {
    if (recommendAdapter != null) {
      recommendAdapter.removeByUid(userId);
    }
  }

  /**
   * Delivered on the main thread while the activity is started; updates the like status for the
   * uid in the recommend strip.
   */
  @Subscribe(threadMode = ThreadMode.MAIN)
  public void receivedFriendStatusChange(FriendStatusChangeEvent event) {
    if (event == null) {
      return;
    }
    long uid = event.getUserId();
    LikeStatus likeStatus = event.getLikeStatus();
    if (recommendAdapter != null) {
      recommendAdapter.updateLikeStatus(uid, likeStatus, recommendRecyclerView);
    }
  }

  @Override
  protected void onNoNetworkShown() {
    super.onNoNetworkShown();
    // Same rule as onResume: the no-network view covers the screen only when the history adapter
    // is empty.
    if (binding != null
        && itemAdapter.getItemCount() == 0) {
      binding.noNetView.getRoot().setVisibility(View.VISIBLE);
    }
  }

  @Override
  protected void onReconnected() {
    super.onReconnected();
    if (binding == null) {
      return;
    }
    binding.noNetView.getRoot().setVisibility(View.GONE);
  }

  @Override
  public void updateLikeStatus(LikeStatus likeStatus, RecentCardItem item) {
    if (recommendAdapter != null) {
      recommendAdapter.applyLikeStatus(likeStatus, item, recommendRecyclerView);
    }
  }

  @Override
  public void closePage() {
    // With a preview open, the first call only slides it away and a later call finishes the
    // activity.
    if (binding.relativeLayout.getVisibility() == View.VISIBLE) {
      hidePreviewCard(false);
      return;
    }
    finish();
  }
}
