/*
 * Shows the current user's friends: a horizontal strip of new friends in a list header, and the
 * full friend list below it. The presenter loads the data and calls back showFriends for the strip
 * and showMoreFriends for the main list. Scrolling either list to its end asks the presenter for
 * the next page. Tapping a user opens a preview card over the list; closing the page hides an open
 * card first. Between onStart and onStop the activity listens on EventBus for sticky
 * DeleteFriendEvent, so it can close the card of a friend who was deleted.
 */
package com.obtafen.android.app.mvp.friend;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.DeleteFriendEvent;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.mvp.common.BaseAgoraActivity;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.app.widget.recycleview.pulltorefresh.header.CommonHeader;
import com.obtafen.android.databinding.ActivityFriendBinding;
import com.lcodecore.tkrefreshlayout.RefreshListenerAdapter;
import com.lcodecore.tkrefreshlayout.TwinklingRefreshLayout;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class FriendActivity extends BaseAgoraActivity implements FriendConstruct.View {
   private ActivityFriendBinding binding;

   private FriendConstruct.Presenter presenter;

   /**
    * True from onSaveInstanceState until the next onResume.
    */
   private boolean instanceStateSaved;

   private View headerView;
   private View newFriendsHeader;
   private TextView newFriendCountText;
   private View unreadBadge;
   private RecyclerView newFriendsRecycler;
   private TextView friendCountText;

   private FriendAdapter friendAdapter;
   private SmartRecyclerAdapter smartAdapter;
   private NewFriendAdapter newFriendAdapter;

   /**
    * The user whose preview card is open, or null. onFriendDelete compares against it.
    */
   private NearbyCardUser selectedUser;

   /**
    * Null until the matching load reports back; updateEmptyState waits until both are known.
    */
   private Boolean newFriendsEmpty;
   private Boolean friendsEmpty;

   /**
    * Pages the main list once scrolling stops with its last item visible. The count comes from the
    * wrapping adapter and includes the header; with 15 items, position 14 visible triggers the
    * load.
    */
   private RecyclerView.OnScrollListener friendsScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
         int totalItemCount = recyclerView.getAdapter().getItemCount();
         int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
         int visibleItemCount = recyclerView.getChildCount();
         if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
            // Null after onDestroy, so late scroll events do nothing.
            if (presenter != null) {
               presenter.loadMoreFriends(true);
            }
         }
      }
   };

   private RecyclerView.OnScrollListener newFriendsScrollListener = new RecyclerView.OnScrollListener() {
      @Override
      public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
         LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
         int totalItemCount = recyclerView.getAdapter().getItemCount();
         int lastVisibleItemPosition = layoutManager.findLastVisibleItemPosition();
         int visibleItemCount = recyclerView.getChildCount();
         if (newState == RecyclerView.SCROLL_STATE_IDLE && lastVisibleItemPosition == totalItemCount - 1 && visibleItemCount > 0) {
            if (presenter != null) {
               // Same end-of-list check on the horizontal strip, which asks the presenter for the
               // next page of new friends.
               presenter.loadFriends(true, false);
            }
         }
      }
   };

   private FriendAdapter.Listener friendListener = new FriendAdapter.Listener() {
      @Override
      public void onUserClick(OldMatchUser user) {
         showPreviewCard(user.getNearbyUser(), true);
      }
   };

   private NewFriendAdapter.Listener newFriendListener = new NewFriendAdapter.Listener() {
      @Override
      public void onUserClick(OldMatchUser user) {
         showPreviewCard(user.getNearbyUser(), true);
      }

      @Override
      public void onUserAction(OldMatchUser user) {
         if (presenter != null) {
            presenter.openChat(user);
         }
      }
   };

   private PreviewCardViewHolder.PreviewCardCallbackAdapter previewCallback = new PreviewCardViewHolder.PreviewCardCallbackAdapter() {
      @Override
      public void onMessageClick(NearbyCardUser user) {
         if (user == null) {
            return;
         }
         UserRelationUtils.Companion.launchChat(user.getUid(), "online");
      }

      @Override
      public void onPanelChanged(boolean shown, NearbyCardUser target) {
         dismissPreviewCard(shown);
      }
   };

   /**
    * Stops both refresh indicators and turns pull-to-refresh off.
    */
   private void finishRefreshing() {
      binding.refreshLayout.finishRefreshing();
      binding.refreshLayout.finishLoadmore();
      binding.refreshLayout.setEnableRefresh(false);
   }

   /**
    * Clears selectedUser at once, but hides the card only when the exit animation ends. The
    * binding is checked again there because the activity may be gone by then.
    */
   private void dismissPreviewCard(boolean animate) {
      selectedUser = null;
      if (binding == null) {
         return;
      }
      int anim = animate ? R.anim.translate_right_out : R.anim.scale_out;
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
            binding.contentLayout.setVisibility(View.GONE);
         }

         @Override
         public void onAnimationRepeat(Animation animation) {

         }
      });
      binding.contentLayout.startAnimation(animation);
   }

   /**
    * Builds the header that setupFriendsList adds to the main list, so it must run first.
    */
   private void setupNewFriendsHeader() {
      headerView = LayoutInflater.from(this).inflate(R.layout.header_friend, null);
      newFriendsHeader = headerView.findViewById(R.id.header_new_friends);
      newFriendCountText = headerView.findViewById(R.id.text_new_friends_count);
      unreadBadge = headerView.findViewById(R.id.view_unread_badge);
      newFriendsRecycler = headerView.findViewById(R.id.recycler_new_friends);
      friendCountText = headerView.findViewById(R.id.text_friend_count);

      newFriendsRecycler.setLayoutManager(new LinearLayoutManager(this, RecyclerView.HORIZONTAL, false));
      newFriendAdapter = new NewFriendAdapter();
      newFriendsRecycler.setAdapter(newFriendAdapter);
      newFriendsRecycler.setItemAnimator(null);
      newFriendsRecycler.addOnScrollListener(newFriendsScrollListener);

      newFriendAdapter.setListener(newFriendListener);
   }

   /**
    * Wraps FriendAdapter in SmartRecyclerAdapter so the new-friends header scrolls as the first
    * row of the list.
    */
   private void setupFriendsList() {
      binding.friendList.setLayoutManager(new LinearLayoutManager(this));
      friendAdapter = new FriendAdapter();
      smartAdapter = new SmartRecyclerAdapter(friendAdapter);
      smartAdapter.addHeaderView(headerView);
      binding.friendList.setAdapter(smartAdapter);
      binding.friendList.setItemAnimator(null);
      binding.friendList.addOnScrollListener(friendsScrollListener);

      friendAdapter.setListener(friendListener);
   }

   private void setupRefreshLayout() {
      binding.refreshLayout.setHeaderView(new CommonHeader(this));
      // Load-more paging is done by the scroll listeners, not by the refresh layout.
      binding.refreshLayout.setEnableLoadmore(false);
      binding.refreshLayout.setEnableOverScroll(true);
      binding.refreshLayout.setOnRefreshListener(new RefreshListenerAdapter() {
         @Override
         public void onRefresh(TwinklingRefreshLayout refreshLayout) {
            super.onRefresh(refreshLayout);
         }
      });
   }

   /**
    * Replaces any open card with one for this user, scales it in, and records the user so that a
    * delete event can close it.
    */
   private void showPreviewCard(NearbyCardUser user, boolean animate) {
      binding.contentFrame.removeAllViews();
      CardFactory.showCard(this, binding.contentFrame, user, previewCallback,
            false, false, false, false, false, animate);

      Animation animation = AnimationUtils.loadAnimation(this, R.anim.scale_in);
      binding.contentLayout.startAnimation(animation);
      binding.contentLayout.setVisibility(View.VISIBLE);

      selectedUser = user;
   }

   /**
    * Acts only after both lists have reported. The empty text shows only when both are empty; for
    * example, no new friends but some friends keeps the list and the count visible.
    */
   private void updateEmptyState() {
      if (newFriendsEmpty == null || friendsEmpty == null) {
         return;
      }
      binding.emptyText.setVisibility(newFriendsEmpty && friendsEmpty ? View.VISIBLE : View.GONE);
      friendCountText.setVisibility(newFriendsEmpty && friendsEmpty ? View.GONE : View.VISIBLE);
      binding.friendList.setVisibility(newFriendsEmpty && friendsEmpty ? View.GONE : View.VISIBLE);
   }

   @Override
   public void showMoreFriends(List<OldMatchUser> users, boolean loadMore, OldUser currentUser) {
      if (binding == null) {
         return;
      }
      binding.matchedPlaceholder.getRoot().setVisibility(View.GONE);
      finishRefreshing();

      // Only an empty first page counts as empty; a later page that returns nothing leaves the
      // list as it is.
      friendsEmpty = ListUtil.isEmpty(users) && !loadMore;
      // Also returns early if called before the list and header are set up.
      if (friendAdapter == null || friendCountText == null) {
         return;
      }
      // Read before setUsers so that a page can be added to the old size. For example, 20 shown
      // plus a page of 10 makes 30, while a fresh load of 10 makes 10 and an empty one makes 0.
      int previousCount = friendAdapter.getItemCount();
      friendAdapter.setUsers(loadMore, users, currentUser);
      int count = 0;
      if (loadMore) {
         count += previousCount;
         if (ListUtil.isEmpty(users)) {

         } else {
            count += users.size();
         }
      } else {
         if (ListUtil.isEmpty(users)) {

         } else {
            count = users.size();
         }
      }
      friendCountText.setText(ResourceUtil.getString(R.string.fragment_friend_count, new Object[]{
            count
      }));
      updateEmptyState();
   }

   @Override
   public void showLoading() {
      if (binding == null) {
         return;
      }
      binding.refreshLayout.startRefresh();
   }

   @Override
   public void showFriends(final List<OldMatchUser> friends, boolean loadMore, OldUser currentUser) {
      // Returns early if called before the header is built.
      if (newFriendsHeader == null) {
         return;
      }
      newFriendsEmpty = ListUtil.isEmpty(friends) && !loadMore;
      newFriendsHeader.setVisibility(newFriendsEmpty ? View.GONE : View.VISIBLE);
      newFriendsRecycler.setVisibility(newFriendsEmpty ? View.GONE : View.VISIBLE);
      updateEmptyState();
      // The flags and visibility above are still updated for an empty batch; only the adapter,
      // count and badge are left as they were.
      if (ListUtil.isEmpty(friends)) {
         return;
      }

      newFriendAdapter.setUsers(loadMore, friends, currentUser);

      // A first load shows the batch size; a later page shows the adapter's total after appending.
      int count = friends.size();
      if (loadMore) {
         count = newFriendAdapter.getItemCount();
      }
      newFriendCountText.setText(ResourceUtil.getString(R.string.fragment_new_friend_count, new Object[]{
            count
      }));

      // The badge reflects only this batch: it shows if any user in it is unread.
      boolean showUnread = false;
      final List<OldMatchUser> unreadUsers = new ArrayList<>();
      for (OldMatchUser user : friends) {
         if (user == null) {
            continue;
         }
         if (user.isUnread()) {
            showUnread = true;
            unreadUsers.add(user);
         }
      }
      unreadBadge.setVisibility(showUnread ? View.VISIBLE : View.GONE);

      // Mark the shown new friends as read
      if (!ListUtil.isEmpty(unreadUsers)) {
         // The unread flags are cleared in a task posted to the strip, after this batch's badge
         // has been decided, and each changed user is saved through FriendUserHelper.
         FriendUserHelper.getInstance().clearFriendCount();
         newFriendsRecycler.post(new Runnable() {
            @Override
            public void run() {
               for (OldMatchUser item : unreadUsers) {
                  item.setUnread(false);
                  FriendUserHelper.getInstance().setFriendUser(item, new BaseSetObjectCallback.SimpleCallback<>());
               }
            }
         });
      }
   }

   @Override
   public void updateOnlineStatus(List<OldMatchUser> friends) {
      if (binding == null) {
         return;
      }
      if (friendAdapter != null) {
         friendAdapter.updateOnlineStatus(friends, binding.friendList);
      }
      if (newFriendAdapter != null) {
         newFriendAdapter.updateOnlineStatus(friends, newFriendsRecycler);
      }
   }

   @Override
   protected void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);

      // The presenter is created after the binding, but before the header and list exist; the null
      // checks in the show methods cover calls that arrive before setup finishes.
      binding = ActivityFriendBinding.inflate(getLayoutInflater());
      setContentView(binding.getRoot());

      presenter = new FriendPresenter(this, this);
      presenter.onCreate();

      binding.titleView.setOnNavigationListener(new CustomTitleView.OnNavigationListener.SimpleListener() {
         @Override
         public void onLeftClick() {
            closePage();
         }
      });

      setupNewFriendsHeader();
      setupFriendsList();
      setupRefreshLayout();
   }

   @Override
   protected void onDestroy() {
      presenter.onDestroy();
      // Cleared so that listeners firing after destruction skip their presenter calls.
      presenter = null;

      super.onDestroy();
   }

   /**
    * Sticky, so an event posted while the activity was stopped is delivered when onStart
    * registers. Removing it keeps it from being delivered again.
    */
   @Subscribe(sticky = true, threadMode = ThreadMode.MAIN)
   public void onFriendDelete(DeleteFriendEvent event) {
      // An id of 0 is ignored.
      if (event == null || event.getFriendId() == 0) {
         return;
      }
      EventBus.getDefault().removeStickyEvent(event);
      if (selectedUser != null && selectedUser.getUid() == event.getFriendId()) {
         dismissPreviewCard(false);
      }
   }

   @Override
   public void onResume() {
      super.onResume();
      instanceStateSaved = false;
   }

   @Override
   public void onSaveInstanceState(Bundle outState) {
      instanceStateSaved = true;
      super.onSaveInstanceState(outState);
   }

   @Override
   protected void onStart() {
      super.onStart();
      if (!EventBus.getDefault().isRegistered(this)) {
         // Registering only when not already registered keeps a repeated onStart from registering
         // twice.
         EventBus.getDefault().register(this);
      }
      presenter.onStart();
   }

   @Override
   protected void onStop() {
      presenter.onStop();
      if (EventBus.getDefault().isRegistered(this)) {
         EventBus.getDefault().unregister(this);
      }
      super.onStop();
   }

   @Override
   public void closePage() {
      // Back first closes an open preview card without the slide, and only closes the page when no
      // card is shown.
      if (binding.contentLayout.getVisibility() == View.VISIBLE) {
         dismissPreviewCard(false);
         return;
      }
      overridePendingTransition(R.anim.translate_left_in, R.anim.translate_left_out);
      finish();
   }
}
