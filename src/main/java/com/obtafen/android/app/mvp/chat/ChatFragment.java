package com.obtafen.android.app.mvp.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.obtafen.android.BuildConfig;
import com.obtafen.android.R;
import com.obtafen.android.app.data.CombinedConversationWrapper;
import com.obtafen.android.app.data.Conversation;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.mvp.chat.adapter.ChatTabPagerAdapter;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.search.ChatSearchActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragChatBinding;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Chat tab holding a single ConversationFragment in a non-swipeable pager. It forwards presenter
 * results to that fragment and ties presenter listening to the tab being shown or hidden.
 */
public class ChatFragment extends MainActivity.AbstractMainFragment implements ChatContract.View {

    private static final Logger logger = LoggerFactory.getLogger(ChatFragment.class);
    private boolean chatTabShowing = false;
    private FragChatBinding binding;
    private View rootView;
    private ChatPresenter presenter;
    private ConversationFragment conversationFragment;
    private boolean viewCreated;
    private boolean instanceStateSaved;
    private long imStartTime;

    /**
     * Skipped while not attached, because getChildFragmentManager needs a host.
     */
    private void setupViewPager() {
        if (!isAdded()) {
            return;
        }
        List<Fragment> fragments = new ArrayList<>();
        fragments.add(conversationFragment);
        binding.viewPager.setAdapter(new ChatTabPagerAdapter(getChildFragmentManager(), fragments, null));
        binding.viewPager.setCurrentItem(0);
        binding.viewPager.setOffscreenPageLimit(fragments.size() - 1);
    }

    private void onSearchClicked(android.view.View view) {
        openSearch();
    }

    @Override
    public void showConversationList(OldUser currentUser, List<CombinedConversationWrapper> conversations) {
        // The presenter only passes a list it has built, so conversations is non-null here.
        logger.debug("normal getConversationListFinish result :{}", conversations.size());
        if (conversationFragment != null) {
            conversationFragment.onConversationListFinish(conversations, currentUser);
        }
        if (BuildConfig.IS_DEBUG) {
            ToastUtils.showShort("会话列表刷新，当前数量：" + conversations.size());
        }
        // The loading indicator is hidden once a list has been delivered.
        getMainActivity().hideLoading();
    }

    @Override
    public void showNewMatches(List<OldMatchUser> users) {
        if (conversationFragment != null) {
            conversationFragment.showMatchAvatars(users);
        }
    }

    @Override
    public void showOnlineConversations(List<Conversation> conversations) {
        if (conversationFragment != null) {
            conversationFragment.updateConversations(conversations);
        }
    }

    /**
     * This override also serves as the tab-shown hook. Once the view exists and the presenter is
     * alive, it starts presenter listening, marks the tab visible and starts timing the visit that
     * onFragmentHidden reports.
     */
    @Override
    public void showLoggedOtherDeviceDialogIfNeeded() {
        super.showLoggedOtherDeviceDialogIfNeeded();
        if (viewCreated && presenter != null) {
            StatisticUtils.event("MESSAGE_PAGE_SHOW").send();
            presenter.onAppear();
            chatTabShowing = true;
            getMainActivity().onTabSelected(4);
            imStartTime = TimeUtil.currentTimeMillis();
            if (conversationFragment != null) {
                conversationFragment.updateGuideVisibility();
            }
        }
    }

    @Override
    public void showFriendCount(Integer friendCount) {
        if (conversationFragment != null) {
            conversationFragment.setUnreadCount(friendCount);
        }
    }

    @Override
    public void showLoadError() {
    }

    public void openSearch() {
        if (!DoubleClickUtil.isDoubleClick()) {
            ActivityUtil.openActivityIfValid(getActivity(), ChatSearchActivity.class);
            StatisticUtils.event("MESSAGE_SEARCH_CLICK").send();
        }
    }

    @Override
    public void showConversationUpdate(CombinedConversationWrapper c) {
        if (conversationFragment != null) {
            conversationFragment.removeConversation(c);
        }
    }

    /**
     * Counterpart of the shown hook: it stops presenter listening, reports the visit duration,
     * empties the list and returns the pager to its first page. Before the view exists, only the
     * visibility flag is cleared.
     */
    @Override
    public void onFragmentHidden() {
        chatTabShowing = false;
        if (!viewCreated) {
            return;
        }
        presenter.onDisappear();

        // imStartTime stays 0 until the tab has been shown once, so no duration is sent before
        // then.
        if (imStartTime > 0) {
            long duration = TimeUtil.currentTimeMillis() - imStartTime;
            StatisticUtils.event("IM_PAGE_SHOW").put("source", "list").put("duration", String.valueOf(duration)).send();
        }

        if (conversationFragment != null) {
            conversationFragment.clearConversations();
        }

        if (null != binding) {
            binding.viewPager.setCurrentItem(0);
        }
        // Records that the chat tab has been visited.
        SharedPrefUtils.getInstance().putBoolean("HAS_CLICK_CHAT_TAB", true);
    }

    @Nullable
    @Override
    public android.view.View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container,
                                          @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.frag_chat, container, false);
        binding = FragChatBinding.bind(rootView);
        // presenter stays null until this runs; viewCreated tells earlier callers that it is not
        // ready yet.
        presenter = new ChatPresenter(getMainActivity(), this);
        viewCreated = true;

        // Must be created before setupViewPager puts it into the adapter.
        conversationFragment = ConversationFragment.newInstance(presenter, this);

        setupViewPager();

        binding.searchButton.setOnClickListener(this::onSearchClicked);

        return rootView;
    }

    @Override
    public void onDestroy() {
        presenter.onDestroy();
        // Cleared after release, so null checks such as the one in the shown hook skip a destroyed
        // presenter.
        presenter = null;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Keeps the presenter from treating the tab as visible once the view is gone.
        chatTabShowing = false;
        super.onDestroyView();
    }

    @Override
    public void onResume() {
        super.onResume();
        // reset
        instanceStateSaved = false;
    }

    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {
        instanceStateSaved = true;
        super.onSaveInstanceState(outState);

    }

    @Override
    public void onStart() {
        super.onStart();
        // Re-fetches the current user and resumes listening if the tab was showing. onStop undoes
        // this.
        presenter.onStart();
        logger.debug("start chatFragment");
        if (conversationFragment != null) {
            conversationFragment.updateGuideVisibility();
        }
    }

    @Override
    public void onStop() {
        presenter.onStop();
        logger.debug("stop chatFragment");
        super.onStop();
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    @Override
    public boolean isTabShowing() {
        return chatTabShowing;
    }
}
