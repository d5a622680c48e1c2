package com.obtafen.android.app.mvp.chat;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseSetObjectCallback;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.mvp.chat.adapter.NewFriendAdapter;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.util.DialogUtils;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.FragChatNewFriendsBinding;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Shows new friends in a header that holds its own RecyclerView, with the friend list below it
 * through SmartRecyclerAdapter.
 */
public class NewFriendsFragment extends BaseFragment {
    private static final Logger logger = LoggerFactory.getLogger(NewFriendsFragment.class);
    private View rootView;
    private RecyclerView recyclerView;
    private NewFriendAdapter friendAdapter;
    private NewFriendAdapter headerAdapter;
    private ChatPresenter presenter;
    private ChatContract.View view;
    private View emptyView;
    private FragChatNewFriendsBinding binding;
    private SmartRecyclerAdapter smartAdapter;
    private Dialog loadingDialog;
    private View headerView;
    private TextView titleText;
    private View unreadView;
    private TextView emptyText;
    /**
     * Both stay null until updateHeader and onDataLoaded have each run once. updateVisibility does
     * nothing until both are set.
     */
    private Boolean listEmpty, listEmptyFlag;
    private RecyclerView.OnScrollListener presenterScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItems = recyclerView.getAdapter()
                    .getItemCount();
            int lastCompletelyVisibleItem = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            // Loads the next page when scrolling stops with the last item visible. childCount > 0
            // keeps a list with no children from triggering it.
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItem == totalItems - 1 && childCount > 0) {
                presenter.loadFriends(true);
            }
        }
    };
    private RecyclerView.OnScrollListener headerScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int totalItems = recyclerView.getAdapter()
                    .getItemCount();
            int lastCompletelyVisibleItem = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();
            if (newState == RecyclerView.SCROLL_STATE_IDLE && lastCompletelyVisibleItem == totalItems - 1 && childCount > 0) {
                presenter.loadNewFriends(true, false);
            }
        }
    };

    /**
     * newInstance is the only place presenter and view are set.
     */
    public static NewFriendsFragment newInstance(ChatPresenter presenter, ChatContract.View view) {
        NewFriendsFragment fragment = new NewFriendsFragment();
        fragment.presenter = presenter;
        fragment.view = view;
        return fragment;
    }

    /**
     * Must run before initListView, which adds headerView to smartAdapter.
     */
    private void initHeaderView() {
        headerView = LayoutInflater.from(getActivity())
                .inflate(R.layout.item_headers, null);
        // The clHeader container is hidden whenever updateHeader receives an empty, non-append
        // page.
        emptyView = headerView.findViewById(R.id.clHeader);
        titleText = headerView.findViewById(R.id.headerTitle);
        unreadView = headerView.findViewById(R.id.headerRedPoint);
        recyclerView = headerView.findViewById(R.id.headerRecycleView);
        emptyText = headerView.findViewById(R.id.emptyInfo);
        recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));
        headerAdapter = new NewFriendAdapter(true);
        recyclerView.setAdapter(headerAdapter);
        recyclerView.setItemAnimator(null);
        recyclerView.addOnScrollListener(headerScrollListener);
        headerAdapter.setListener(itemListener);
    }

    private void initListView() {
        binding.friendsList.setLayoutManager(new LinearLayoutManager(getActivity()));
        friendAdapter = new NewFriendAdapter(false);
        smartAdapter = new SmartRecyclerAdapter(friendAdapter);
        smartAdapter.addHeaderView(headerView);
        binding.friendsList.setAdapter(smartAdapter);
        binding.friendsList.setItemAnimator(null);
        binding.friendsList.addOnScrollListener(presenterScrollListener);
        friendAdapter.setListener(itemListener);
    }

    private NewFriendAdapter.Listener itemListener = new NewFriendAdapter.Listener() {
        @Override
        public void onItemClick(OldMatchUser user) {
            presenter.onUserClicked(user);
        }
    };

    private void updateVisibility() {
        if (listEmpty == null || listEmptyFlag == null) {
            return;
        }

        // The title shows only when both the header and the list got an empty first page.
        // Otherwise the count text and the list show.
        binding.titleText.setVisibility(listEmpty && listEmptyFlag ? View.VISIBLE : View.GONE);
        emptyText.setVisibility(listEmpty && listEmptyFlag ? View.GONE : View.VISIBLE);
        binding.friendsList.setVisibility(listEmpty && listEmptyFlag ? View.GONE : View.VISIBLE);
    }

    public void onDataLoaded(List<OldMatchUser> items, boolean isAppend, OldUser currentUser) {
        if (binding == null) {
            return;
        }
        // This is recorded before the checks below, so the flag updates even when the adapter or
        // dialog is not ready yet.
        listEmptyFlag = ListUtil.isEmpty(items) && !isAppend;
        if (friendAdapter == null || loadingDialog == null) {
            return;
        }
        loadingDialog.dismiss();
        if (emptyText == null) {
            return;
        }
        friendAdapter.updateData(isAppend, items, currentUser);
        // On append, the count is the adapter's item count after updateData plus items.size(): 20
        // and 5 give 25. Otherwise it is items.size(), or 0 for a null or empty list.
        int count = 0;
        if (isAppend) {
            count += friendAdapter.getItemCount();
            if (!ListUtil.isEmpty(items)) {
                count += items.size();
            }
        } else {
            if (ListUtil.isEmpty(items)) {
                count = 0;
            } else {
                count += items.size();
            }
        }
        emptyText.setText(ResourceUtil.getString(R.string.y_contacts_plural, count));
        updateVisibility();
    }

    public void refreshDialog() {
        if (loadingDialog != null && loadingDialog.isShowing()) {

        }
    }

    public void updateHeader(List<OldMatchUser> items, boolean isAppend, OldUser currentUser) {
        if (emptyView == null) {
            return;
        }
        listEmpty = ListUtil.isEmpty(items) && !isAppend;
        emptyView.setVisibility(listEmpty ? View.GONE : View.VISIBLE);
        recyclerView.setVisibility(listEmpty ? View.GONE : View.VISIBLE);
        // An empty append also returns here, leaving the title and unread dot unchanged.
        if (ListUtil.isEmpty(items)) {
            return;
        }
        headerAdapter.updateData(isAppend, items, currentUser);
        int count = items.size();
        // On a replace with 4 items the count is 4. On an append it is 4 plus the header adapter's
        // count after updateData.
        if (isAppend) {
            count += headerAdapter.getItemCount();
        }
        titleText.setText(ResourceUtil.getString(R.string.wtf_single, count));
        List<OldMatchUser> unreadUsers = new ArrayList<>();
        boolean hasUnread = false;
        for (OldMatchUser user : items) {
            if (user != null && user.isUnread()) {
                unreadUsers.add(user);
                hasUnread = true;
            }
        }
        unreadView.setVisibility(hasUnread ? View.VISIBLE : View.GONE);
        if (!ListUtil.isEmpty(unreadUsers)) {
            // The helper is marked read immediately. Clearing each user's flag is deferred with
            // post, so it runs after this update has been handed to the header adapter.
            FriendUserHelper.getInstance().markNewFriendsRead();
            recyclerView.post(new Runnable() {
                @Override
                public void run() {
                    for (OldMatchUser curUser : unreadUsers) {
                        curUser.setUnread(false);
                        FriendUserHelper.getInstance().updateUser(curUser, new BaseSetObjectCallback.SimpleCallback<>());
                    }
                }
            });
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_chat_new_friends, container, false);
        // binding is non-null only after this point, and onDataLoaded and refreshAdapters return
        // early until then.
        binding = FragChatNewFriendsBinding.bind(rootView);
        initHeaderView();
        initListView();
        // onDataLoaded dismisses this dialog and returns early until it exists.
        loadingDialog = DialogUtils.getInstance()
                .createLoadingDialog(getActivity());
        logger.debug("onCreateView");
        return rootView;
    }

    @Override
    public void onResume() {
        super.onResume();
        // stateSaved is cleared on resume and set before super.onSaveInstanceState, so it is true
        // only between a save and the next resume.
        stateSaved = false;
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        logger.debug("onViewCreated");
    }

    /**
     * Pushes online status into both adapters. Each adapter is skipped if it has not been created.
     */
    public void refreshAdapters(List<OldMatchUser> bulkResponse) {
        if (binding == null) {
            return;
        }

        if (friendAdapter != null) {
            friendAdapter.updateOnlineStatus(bulkResponse, binding.friendsList);
        }

        if (headerAdapter != null) {
            headerAdapter.updateOnlineStatus(bulkResponse, recyclerView);
        }
    }
}
