/*
 * Shows the chat conversation list under a header that holds a friends entry, an unread count, a
 * like badge, animated match avatars and a notification guide card. The presenter pushes data in
 * through the public methods, and the rows go to a ConversationSwipeAdapter wrapped in a
 * SmartRecyclerAdapter that adds the header as the first row. Whenever a new list arrives or
 * scrolling stops, the uids of the visible rows are collected and subscribed for online status.
 * EventBus events switch the no-network view and the like badge. A list or match users delivered
 * before the view exists are cached and replayed in onViewCreated.
 */
package com.obtafen.android.app.mvp.chat;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.collection.ArraySet;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.camera.nomal.NetWorkStateManager;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.enums.LikeStatus;
import com.obtafen.android.app.event.FriendStatusChangeEvent;
import com.obtafen.android.app.event.NoInternetEvent;
import com.obtafen.android.app.event.ReConnectSuccessEvent;
import com.obtafen.android.app.mvp.likelist.model.LikeCountHelper;
import com.obtafen.android.app.helper.SimpleConditionHelper;
import com.obtafen.android.app.helper.TxImHelper;
import com.obtafen.android.app.helper.TxOnlineStatusHelper;
import com.obtafen.android.app.mvp.chat.adapter.ConversationSwipeAdapter;
import com.obtafen.android.app.mvp.chat.dialog.ConversationOptionDialog;
import com.obtafen.android.app.mvp.chat.helper.ChatDialogHelper;
import com.obtafen.android.app.mvp.chat.view.AvatarsAnimView;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.friend.FriendActivity;
import com.obtafen.android.app.mvp.greeting.GreetingActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.NotificationUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.util.ViewUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.FragChatConversationBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ConversationFragment extends BaseFragment {

    private static final Logger logger = LoggerFactory.getLogger(ConversationFragment.class);

    /**
     * Set only by newInstance, so a fragment constructed any other way has it null;
     * checkVisibleItems and the read callback test it before use.
     */
    private ChatContract.Presenter presenter;

    private ChatContract.View chatView;

    private FragChatConversationBinding binding;

    private ConversationSwipeAdapter conversationAdapter;
    private SmartRecyclerAdapter smartAdapter;

    /**
     * Last list passed to onConversationListFinish, kept so onViewCreated can give it to the
     * adapter if it arrived before the views existed.
     */
    private List<CombinedConversationWrapper> conversationWrappers;

    private ChatDialogHelper chatDialogHelper;

    private View fragmentView;
    private View headerView;

    private TextView countText;

    private ImageView likeCountView;
    private AvatarsAnimView avatarsAnimView;
    private View guideView;
    /**
     * Created once and reused, so each onResume re-observes the same instance with the same view
     * lifecycle owner and LiveData does not add a duplicate.
     */
    private Observer<? super Integer> newCountObserver;

    /**
     * Number of avatar slots; it sizes AvatarsAnimView and fixes how many avatars showMatchAvatars
     * builds.
     */
    private final int avatarCount = 3;

    /**
     * Holds match users that arrived while avatarsAnimView was still null; emptied once they are
     * shown.
     */
    private List<OldMatchUser> pendingMatchUsers = new ArrayList<>();

    /**
     * The presenter and view are not put in the arguments bundle.
     */
    public static ConversationFragment newInstance(ChatPresenter presenter, ChatContract.View chatView) {
        ConversationFragment conversationFragment = new ConversationFragment();
        conversationFragment.presenter = presenter;
        conversationFragment.chatView = chatView;
        return conversationFragment;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Everything built here (binding, dialog helper, header, adapters) is what the event
        // handlers and public update methods later rely on.
        fragmentView = inflater.inflate(R.layout.frag_chat_conversation, container, false);
        binding = FragChatConversationBinding.bind(fragmentView);
        chatDialogHelper = new ChatDialogHelper(presenter, chatView);
        initHeaderView();
        initRecyclerView();
        // Registration is paired with unregister in onDestroyView, because the handlers touch
        // binding; EventBus throws if the same subscriber is registered twice.
        EventBus.getDefault().register(this);
        return fragmentView;
    }

    @Override
    public void onDestroyView() {
        EventBus.getDefault().unregister(this);
        super.onDestroyView();
    }

    /**
     * The badge needs both a positive count and the helper's show flag: a count of 0 hides it even
     * when the flag is true.
     */
    private void updateLikeCount(Integer integer) {
        boolean show = integer.intValue() > 0 && LikeCountHelper.INSTANCE.isShowLikeCount();
        likeCountView.setVisibility(show ? View.VISIBLE : View.GONE);
    }

    private void refreshLikeCount() {
        logger.debug("LikeCountHelper.INSTANCE.isShowNewCount():" + LikeCountHelper.INSTANCE.isShowLikeCount());
        if (likeCountView == null) {
            return;
        }
        // Sets a first state from the flag alone; the observer then refines it with the count once
        // LiveData delivers a value.
        likeCountView.setVisibility(LikeCountHelper.INSTANCE.isShowLikeCount() ? View.VISIBLE : View.GONE);
        if (newCountObserver == null) {
            newCountObserver = integer -> updateLikeCount(integer);
        }
        LikeCountHelper.INSTANCE.getNewCount().observe(getViewLifecycleOwner(), newCountObserver);
    }

    private void initHeaderView() {
        // Inflated with no parent because SmartRecyclerAdapter owns it as the header row at
        // adapter position 0.
        headerView = LayoutInflater.from(getActivity()).inflate(R.layout.v2_header_chat, null);
        headerView.findViewById(R.id.friends_container).setOnClickListener(v -> onFriendsClick(v));
        countText = headerView.findViewById(R.id.count_tv);
        likeCountView = headerView.findViewById(R.id.iv_like_count);

        // The two sizes are converted from dp to pixels before AvatarsAnimView lays out its
        // avatarCount slots.
        avatarsAnimView = new AvatarsAnimView(headerView.findViewById(R.id.vs_avatars),
                avatarCount,
                DensityUtil.dpToPx(28.0F),
                DensityUtil.dpToPx(8.0F));
        avatarsAnimView.setupLayout();

        headerView.findViewById(R.id.message_entry).setOnClickListener(v -> onMessageEntryClick(v));

        guideView = headerView.findViewById(R.id.ll_notification_card);
        headerView.findViewById(R.id.iv_close_guide).setOnClickListener(v -> onHideGuideClick(v));
        headerView.findViewById(R.id.tv_notification_find).setOnClickListener(v -> onNotificationClick(v));
    }

    private void onFriendsClick(View view) {
        // Each click handler here returns early on a fast repeat tap, so a double tap cannot open
        // two screens.
        if (DoubleClickUtil.isFastDoubleClick()) return;
        ActivityUtil.openActivityIfValid(getActivity(), FriendActivity.class);
        StatisticUtils.event("MESSAGE_FRIENDS_CLICK").send();
    }

    private void onMessageEntryClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        ActivityUtil.openRecentMatches(getActivity(), "message");
    }

    private void onHideGuideClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        guideView.setVisibility(View.GONE);
        // Besides hiding the card for now, this sets the override on SimpleConditionHelper, whose
        // isAllowed result later drives updateGuideVisibility.
        SimpleConditionHelper.getInstance().setOverrideEnabled(true);
    }

    private void onNotificationClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) return;
        NotificationUtil.openNotificationSettings(getActivity());
    }

    private void initRecyclerView() {
        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getActivity()));

        conversationAdapter = new ConversationSwipeAdapter();
        conversationAdapter.setShowOnline(true);

        // Wrapping shifts every data row down by one adapter position because of the header;
        // checkVisibleItems depends on that offset.
        smartAdapter = new SmartRecyclerAdapter(conversationAdapter);
        smartAdapter.addHeaderView(headerView);

        binding.recyclerView.setAdapter(smartAdapter);
        binding.recyclerView.addOnScrollListener(scrollListener);

        conversationAdapter.setListener(swipeListener);

        binding.recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // Online status is subscribed only when scrolling comes to rest, not on every
                // scroll frame.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    checkVisibleItems();
                }
            }

            @Override
            public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
            }
        });
    }

    /**
     * Maps the visible adapter range to data indices and subscribes online status for those users.
     * Any exception is sent to Crashlytics instead of being thrown.
     */
    private void checkVisibleItems() {
        try {
            if (binding == null) {
                return;
            }

            if (conversationAdapter != null && presenter != null) {
                RecyclerView.LayoutManager layoutManager = binding.recyclerView.getLayoutManager();
                if (!(layoutManager instanceof LinearLayoutManager)) {
                    return;
                }

                LinearLayoutManager linearLayoutManager = (LinearLayoutManager) layoutManager;
                // adapter positions include the single header view, data indices do not
                int firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition() - 1;
                // Kept as an adapter position and used as an exclusive bound, which makes it the
                // inclusive last data index: with the header at 0 and rows at 1..5, first becomes
                // -1 and is clamped to 0, last is 5, and the loop reads data 0..4.
                int lastVisibleItem = linearLayoutManager.findLastVisibleItemPosition();
                logger.debug("checkVisibleItem first:{}, last:{}", firstVisibleItem, lastVisibleItem);

                List<CombinedConversationWrapper> wrappers = conversationAdapter.getConversations();
                if (wrappers == null || wrappers.isEmpty()) {
                    return;
                }

                if (firstVisibleItem < 0) {
                    firstVisibleItem = 0;
                }

                // Clamped so the loop cannot read past the list when positions lag behind a
                // shorter list.
                if (lastVisibleItem > wrappers.size()) {
                    lastVisibleItem = wrappers.size();
                }

                // A set, so a uid seen twice is subscribed once.
                Set<String> onlineUidSet = new ArraySet<>();
                for (int i = firstVisibleItem; i < lastVisibleItem; i++) {
                    CombinedConversationWrapper wrapper = wrappers.get(i);
                    if (wrapper == null || TextUtils.isEmpty(wrapper.getMbxUid())) {
                        continue;
                    }

                    // Rows with no relation user, or belonging to either official team account,
                    // are left out of the online-status subscription.
                    if (wrapper.getRelationUser() == null || wrapper.getRelationUser().isChaChaTeam() || wrapper.getRelationUser().isVcpOfficialTeam()) {
                        continue;
                    }
                    onlineUidSet.add(wrapper.getMbxUid());
                }

                TxOnlineStatusHelper.getInstance().subscribeOnlineStatus(onlineUidSet);
            }
        } catch (Exception exception) {
            FirebaseCrashlytics.getInstance().recordException(exception);
        }
    }

    private void setAdapterData(List<CombinedConversationWrapper> conversations) {
        if (conversationAdapter == null) {
            return;
        }

        conversationAdapter.setConversations(conversations);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onFriendStatusChangeEvent(FriendStatusChangeEvent event) {
        // Only a like from the recommend_like source refreshes the badge.
        if (LikeStatus.isLiked(event.getLikeStatus()) && event.getSource().equals("recommend_like")) {
            refreshLikeCount();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveNoInternetEvent(NoInternetEvent event) {
        // Shows the no-network view only when the adapter holds a non-null empty list. A null list
        // hides it here, while updateEmptyView treats null as empty.
        if (conversationAdapter != null && conversationAdapter.getConversations() != null && conversationAdapter.getConversations().isEmpty()) {
            //disconnect & has no conversations
            binding.noNetworkView.setVisibility(View.VISIBLE);
        } else {
            binding.noNetworkView.setVisibility(View.GONE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onReceiveReConnectSuccessEvent(ReConnectSuccessEvent event) {
        //reconnect success
        binding.noNetworkView.setVisibility(View.GONE);
    }

    @Override
    public void onResume() {
        super.onResume();

        // Cleared on resume and set again in onSaveInstanceState.
        stateSaved = false;

        updateEmptyView(NetWorkStateManager.isConnected());
        refreshLikeCount();
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        stateSaved = true;
        super.onSaveInstanceState(outState);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Replays data that reached the fragment before onCreateView.
        if (conversationWrappers != null) {
            setAdapterData(conversationWrappers);
        }
        // By this point avatarsAnimView exists, so the call displays the cached users instead of
        // caching them again.
        if (!pendingMatchUsers.isEmpty()) {
            showMatchAvatars(pendingMatchUsers);
        }
    }

    private void updateEmptyView(boolean networkConnected) {
        boolean isShowEmptyView = false;
        // The empty view needs both no connection and no rows; a null list counts as no rows.
        if (conversationAdapter != null && (conversationAdapter.getConversations() == null || conversationAdapter.getConversations().isEmpty())
                && !networkConnected) {
            //没有网络 & 没有会话
            isShowEmptyView = true;
        }

        ViewUtils.setVisible(binding.noNetworkView, isShowEmptyView);
    }


    public void onConversationListFinish(List<CombinedConversationWrapper> conversations, OldUser currentUser) {
        // Called with the full list from the presenter; conversations must not be null because
        // size() is read for the log.
        logger.debug("normal getConversationListFinish result :{}", conversations.size());
        // Stored before the binding check, so a list delivered with no view yet is still replayed
        // later.
        this.conversationWrappers = conversations;
        setAdapterData(conversations);

        if (binding == null) {
            return;
        }

        // check visible items once the list has been laid out
        binding.recyclerView.post(new Runnable() {
            @Override
            public void run() {
                checkVisibleItems();
            }
        });
    }

    /**
     * Eight placeholder drawables used when there are too few match users to fill every slot.
     */
    private List<Integer> avatarResIds = Arrays.asList(R.drawable.big_avatar_01, R.drawable.big_avatar_02,
            R.drawable.big_avatar_03, R.drawable.big_avatar_04,
            R.drawable.big_avatar_05, R.drawable.big_avatar_06,
            R.drawable.big_avatar_07, R.drawable.big_avatar_08);

    public void showMatchAvatars(List<OldMatchUser> matchUsers) {
        if (matchUsers == null) {
            return;
        }
        // Before the header exists the users are copied into pendingMatchUsers and onViewCreated
        // shows them.
        if (avatarsAnimView == null) {
            pendingMatchUsers.clear();
            pendingMatchUsers.addAll(matchUsers);
            return;
        }

        List<Object> avatars = new ArrayList<>();

        // Working copy, so removing a picked drawable never changes avatarResIds.
        List list = new ArrayList<>(avatarResIds);
        for (int i = 0; i < avatarCount; i++) {
            // With at least avatarCount users, the first three mini avatars are used. With fewer,
            // for example two users, no real avatar is shown and all three slots get placeholders
            // instead.
            if (matchUsers.size() > (avatarCount - 1)) {
                avatars.add(matchUsers.get(i).getMiniAvatar());
            } else {
                int index = RandomUtil.nextInt(list.size());
                int avatarResId = (int) list.get(index);
                avatars.add(avatarResId);
                // Removing each pick means the three placeholders are always different drawables.
                list.remove(index);
            }
        }

        avatarsAnimView.setItems(avatars);
        avatarsAnimView.show();

        // Also clears the list when onViewCreated passes pendingMatchUsers itself; the avatars
        // have already been copied into the local list.
        pendingMatchUsers.clear();
    }

    private RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            LinearLayoutManager layoutManager = (LinearLayoutManager) recyclerView.getLayoutManager();
            int itemCount = recyclerView.getAdapter().getItemCount();
            int lastVisibleItem = layoutManager.findLastVisibleItemPosition();
            int childCount = recyclerView.getChildCount();

        }
    };

    private ConversationSwipeAdapter.Listener swipeListener = new ConversationSwipeAdapter.Listener() {
        @Override
        public void onItemLongPress(final CombinedConversationWrapper wrapper) {
            // The dialog comes from the shared helper. When an option is chosen, the presenter
            // refreshes that conversation.
            ConversationOptionDialog dialog = chatDialogHelper.getConversationOptionDialog();
            dialog.setConversationWrapper(wrapper);
            dialog.setListener(new ConversationOptionDialog.Listener() {
                @Override
                public void onOptionSelected(CombinedConversationWrapper wrapper) {
                    presenter.refreshConversation(wrapper);
                }
            });
            dialog.showDialog(getChildFragmentManager());
        }

        @Override
        public void onItemClick(CombinedConversationWrapper wrapper) {
            if (wrapper == null)
                return;
            // New greetings open GreetingActivity; any other row opens its chat screen, both with
            // the same fade transition.
            if (wrapper.isNewGreeting()) {
                ActivityUtil.openActivityIfValid(getActivity(), GreetingActivity.class);
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.stay);
                StatisticUtils.event("MESSAGE_UNACTIVE_CONVO_CLICK").send();
            } else {
                ActivityUtil.openChatMessageWithMenu(getActivity(), wrapper, true, "");
                getActivity().overridePendingTransition(R.anim.fade_in, R.anim.stay);

                // Rows with an empty uid are opened but not marked read.
                if (!TextUtils.isEmpty(wrapper.getMbxUid())) {
                    TxImHelper.getInstance().markC2CReadWithCallback(wrapper.getMbxUid(), new TxImHelper.ReadConvResultCallback() {
                        @Override
                        public void onSuccess() {
                            if (presenter == null) {
                                return;
                            }
                            // A successful mark-read reloads the list so unread counts update; a
                            // failure leaves the list as it is.
                            presenter.reloadConversations();
                        }

                        @Override
                        public void onFailure() {
                        }
                    });
                }
            }
        }
    };

    /**
     * Passes fresh online data to the adapter along with the RecyclerView, and does nothing before
     * the view and adapter exist.
     */
    public void updateConversations(List<Conversation> conversations) {
        if (binding == null || conversationAdapter == null) {
            return;
        }

        conversationAdapter.updateOnlineStatus(conversations, binding.recyclerView);
    }

    public void setUnreadCount(Integer integer) {
        if (countText == null) {
            return;
        }
        countText.setText(StringUtil.formatCount(integer));
        // The count is formatted by StringUtil and hidden at zero.
        countText.setVisibility(integer > 0 ? View.VISIBLE : View.GONE);
    }

    public void clearConversations() {
        if (conversationAdapter != null) {
            // Clearing resets the adapter rows and also hides the match avatars.
            conversationAdapter.refresh();
        }

        if (avatarsAnimView != null) {
            avatarsAnimView.hide();
        }
    }

    public void removeConversation(CombinedConversationWrapper conversation) {
        if (conversationAdapter == null) {
            return;
        }

        // Hands the conversation to the adapter's resort rather than deleting a row directly here.
        conversationAdapter.resort(conversation);
    }

    public void updateGuideVisibility() {
        if (guideView == null) {
            return;
        }

        // The guide card shows only while SimpleConditionHelper reports not allowed.
        guideView.setVisibility(SimpleConditionHelper.getInstance().isAllowed() ? View.GONE : View.VISIBLE);
    }
}
