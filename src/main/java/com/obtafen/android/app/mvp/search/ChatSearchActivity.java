/*
 * Chat search screen: each non-blank trimmed query goes to ChatSearchPresenter, which answers
 * through showSearchResults with non-matched and matched users. Matched users fill chatList
 * through a header-wrapping adapter, and the non-matched users sit in a nested list inside that
 * header, so chatList must be visible whenever either group has users. Tapping a card looks up
 * friend data and opens a preview card over the list. Back dismisses an open preview first and
 * finishes the activity only when no preview is showing.
 */
package com.obtafen.android.app.mvp.search;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.NearbyCardUser;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.helper.FriendUserHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.util.KeyboardUtils;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.widget.card.CardFactory;
import com.obtafen.android.app.widget.card.PreviewCardViewHolder;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActivityChatSearchBinding;

import java.util.ArrayList;
import java.util.List;

public class ChatSearchActivity extends BaseTwoPInviteActivity implements ChatSearchConstruct.View {
    private ChatSearchPresenter presenter;
    private View resultsHeader;
    private View firstHeader, secondHeader;
    private ChatSearchAdapter matchAdapter, userAdapter;
    private ActivityChatSearchBinding binding;
    private RecyclerView resultList;
    private SmartRecyclerAdapter smartAdapter;
    private TextWatcher searchTextWatcher = new TextWatcher() {
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Text size depends only on whether the field is empty: 12 when cleared, 16 once
            // anything is typed.
            if (s.length() == 0) {
                binding.searchInput.setTextSize(12f);
            } else {
                binding.searchInput.setTextSize(16f);
            }
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Guards against the presenter having been cleared in onDestroy.
            if (presenter == null) {
                return;
            }

            String keyword = s.toString().trim();
            binding.emptyText.setVisibility(View.GONE);
            // Whitespace-only input counts as empty: results are hidden without searching, so
            // earlier results never stay visible for a blank query.
            if (TextUtils.isEmpty(keyword)) {
                resultsHeader.setVisibility(View.GONE);
                binding.chatList.setVisibility(View.GONE);
            } else {
                presenter.search(keyword);
            }
        }
    };

    private ChatSearchAdapter.Listener cardClickListener = new ChatSearchAdapter.Listener() {
        @Override
        public void onCardClicked(NearbyCardUser user) {
            // Clicks are ignored while a preview card is showing, so only one preview opens at a
            // time.
            if (binding.contentLayout.getVisibility() != View.VISIBLE) {
                onCardSelected(user);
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
        public void onPanelChanged(boolean isExpanded, NearbyCardUser user) {
            animatePreview(isExpanded);
        }
    };

    private void onCardSelected(NearbyCardUser user) {
        if (user == null) {
            return;
        }
        // The outcome of the friend lookup sets the card style: a fetched friend opens as a
        // matched user, an error opens it as not matched.
        FriendUserHelper.getInstance().getFriendUser(user.getUid(), new BaseGetObjectCallback<OldMatchUser>() {
            @Override
            public void onFetched(OldMatchUser object) {
                showUserCard(user, true);
            }

            @Override
            public void onError(String message) {
                showUserCard(user, false);
            }
        });
    }

    /**
     * The flag only picks which of two animations plays; both paths end by hiding contentLayout,
     * so each call dismisses the preview.
     */
    private void animatePreview(boolean visible) {
        if (binding == null) {
            return;
        }
        Animation animation = AnimationUtils.loadAnimation(this, visible ? R.anim.out_fall_out_scale : R.anim.in_fall_in_scale);
        animation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // noop
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
                // noop
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (binding == null) {
                    return;
                }
                binding.contentLayout.setVisibility(View.GONE);
            }
        });
        binding.contentLayout.startAnimation(animation);
    }

    /**
     * Must run before setupMatchList, which adds resultsHeader as the header of chatList. The
     * header holds its own list for non-matched users plus the two tip views that
     * showSearchResults toggles.
     */
    private void setupHeaderAdapter() {
        resultsHeader = LayoutInflater.from(this).inflate(R.layout.chat_search_header, null);
        firstHeader = resultsHeader.findViewById(R.id.first_tip);
        secondHeader = resultsHeader.findViewById(R.id.second_tip);
        resultList = resultsHeader.findViewById(R.id.chat_list);
        resultList.setLayoutManager(new LinearLayoutManager(this));
        userAdapter = new ChatSearchAdapter(false);
        resultList.setAdapter(userAdapter);
        resultList.setItemAnimator(null);
        userAdapter.setListener(cardClickListener);
    }

    private void setupMatchList() {
        binding.chatList.setLayoutManager(new LinearLayoutManager(this));
        matchAdapter = new ChatSearchAdapter(true);
        smartAdapter = new SmartRecyclerAdapter(matchAdapter);
        smartAdapter.addHeaderView(resultsHeader);
        binding.chatList.setAdapter(smartAdapter);
        binding.chatList.setItemAnimator(null);
        matchAdapter.setListener(cardClickListener);
    }

    private void onBackClick(View view) {
        closeSearch();
    }

    private void showUserCard(NearbyCardUser user, boolean isMatchedUser) {
        // Clears any previous card first, so searchLayout holds at most one card.
        binding.searchLayout.removeAllViews();
        CardFactory.showCard(this, binding.searchLayout, user, previewCallback, false, false, false, false, false, isMatchedUser);
        Animation animation = AnimationUtils.loadAnimation(this, R.anim.in_fall_out_scale);
        binding.contentLayout.startAnimation(animation);
        binding.contentLayout.setVisibility(View.VISIBLE);
        KeyboardUtils.hideKeyboardFor(binding.searchInput);
    }

    @Override
    public void showSearchResults(List<NearbyCardUser> nonMatchedUsers, List<NearbyCardUser> matchedUsers) {
        // Returns early until both setup methods have run.
        if (secondHeader == null || matchAdapter == null) {
            return;
        }
        boolean isFirstTipEmpty = ListUtil.isEmpty(nonMatchedUsers);
        boolean isSecondTipEmpty = ListUtil.isEmpty(matchedUsers);
        if (isFirstTipEmpty && isSecondTipEmpty) {
            binding.emptyText.setVisibility(View.VISIBLE);
            resultsHeader.setVisibility(View.GONE);
            binding.chatList.setVisibility(View.GONE);
        } else {
            binding.emptyText.setVisibility(View.GONE);
            resultsHeader.setVisibility(View.VISIBLE);
            // The matched block runs first and may hide chatList; the non-matched block below
            // shows it again when it has users, because their list lives in chatList's header.
            // E.g. 3 non-matched and 0 matched users: chatList is hidden, then shown to display
            // the header.
            if (isSecondTipEmpty) {
                secondHeader.setVisibility(View.GONE);
                // Emptied so old matched rows do not remain under the header.
                matchAdapter.setItems(new ArrayList<>());
                binding.chatList.setVisibility(View.GONE);
            } else {
                secondHeader.setVisibility(View.VISIBLE);
                matchAdapter.setItems(matchedUsers);
                binding.chatList.setVisibility(View.VISIBLE);
            }

            if (isFirstTipEmpty) {
                firstHeader.setVisibility(View.GONE);
                resultList.setVisibility(View.GONE);
            } else {
                firstHeader.setVisibility(View.VISIBLE);
                userAdapter.setItems(nonMatchedUsers);
                resultList.setVisibility(View.VISIBLE);
                binding.chatList.setVisibility(View.VISIBLE);
            }
        }
    }

    public void closeSearch() {
        KeyboardUtils.hideSoftInput(this);
        closePage();
    }

    @Override
    public void onResultsUpdated(boolean showToast) {
        if (matchAdapter == null) {
            return;
        }
        matchAdapter.notifyDataSetChanged();
        if (userAdapter == null) {
            return;
        }
        userAdapter.notifyDataSetChanged();
        if (showToast) {
            ToastUtils.showToast(ResourceUtil.getString(R.string.user_removed));
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityChatSearchBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        // The presenter and both lists exist before the watcher is attached, so afterTextChanged
        // always finds the presenter and resultsHeader ready.
        presenter = new ChatSearchPresenter(this, this);
        presenter.onCreate();

        setupHeaderAdapter();
        setupMatchList();

        binding.searchInput.addTextChangedListener(searchTextWatcher);
        binding.searchIcon.setOnClickListener(this::onBackClick);
    }

    @Override
    protected void onDestroy() {
        // The presenter is released before super.onDestroy, and the watcher's null check relies on
        // this field being cleared.
        presenter.onDestroy();
        presenter = null;

        super.onDestroy();
    }

    @Override
    protected void onStart() {
        super.onStart();
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        presenter.onStop();
        super.onStop();
    }

    @Override
    public void closePage() {
        if (binding.contentLayout.getVisibility() == View.VISIBLE) {
            animatePreview(false);
        } else {
            finish();
        }
    }
}
