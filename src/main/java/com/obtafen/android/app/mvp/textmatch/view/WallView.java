/*
 * Presents a two-column grid of recommended user cards, acting as the WallContract view and as the
 * adapter's callback. Callers set the activity, presenter and fragment, then call show, which
 * attaches the presenter, registers for EventBus events and, only on the first call, builds the
 * recycler and requests the first card list. Cards arrive page by page through showCardList and
 * are merged into the shared items list by page index. Likes, super likes and profile taps are
 * debounced and forwarded to the fragment when it implements RecommandAction. EventBus
 * subscriptions keep like state, the empty header and the footer's next-reload time in step.
 */
package com.obtafen.android.app.mvp.textmatch.view;

import android.app.Activity;
import android.os.Build;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;

import com.google.gson.reflect.TypeToken;
import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.TextMatchOption;
import com.obtafen.android.app.event.LikeStateEventChange;
import com.obtafen.android.app.event.OpenFilterEvent;
import com.obtafen.android.app.event.RefreshNoDataEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.WallRefreshEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.photoselector.view.MediaGridInset;
import com.obtafen.android.app.mvp.recommand.forgirl.RecommandAction;
import com.obtafen.android.app.mvp.recommand.forgirl.data.RecMode;
import com.obtafen.android.app.mvp.recommand.forgirl.view.RecommandBottomView;
import com.obtafen.android.app.mvp.recommand.forgirl.wall.WallAdapter;
import com.obtafen.android.app.mvp.recommand.forgirl.wall.WallContract;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.GsonConverter;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.ThreadExecutor;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.FragRecommandWallBinding;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class WallView implements BaseTextMatchView, WallContract.View, WallAdapter.CallBack {
    private final FragRecommandWallBinding binding;

    private Activity activity;
    private View root;

    /**
     * Backing list handed to WallAdapter; it is changed in place and the adapter is then notified,
     * so the field must not be reassigned.
     */
    private List items = new ArrayList();
    private WallContract.Presenter presenter;
    /**
     * Set by reloadPage or by the footer's refresh hook; the next non-empty page then clears
     * earlier pages before it is stored.
     */
    private boolean refreshing = false;
    /**
     * Guards loadRecommendations so the recycler and adapter are built only once per instance.
     */
    private boolean loaded;
    private BaseFragment fragment;

    /**
     * Maps page index to that page's user list; when its size reaches totalPages, the pages are
     * flattened into items.
     */
    private LinkedHashMap pagedResults = new LinkedHashMap<>();
    private RecommandBottomView bottomView;
    private WallAdapter adapter;

    private RecMode mode;

    public WallView(View root) {
        this.root = root;
        this.binding = FragRecommandWallBinding.bind(root);
        this.binding.actionButton.setOnClickListener(this::onFilterButtonClick);
    }

    private void onFilterButtonClick(View view) {
        openFilter();
    }

    /**
     * Needs the activity set first, since the layout manager and footer view are built from it;
     * adapter and bottomView stay null until this runs, so it must run before showCardList.
     */
    private void setupRecycler() {
        binding.recyclerView.setLayoutManager(new GridLayoutManager(activity, 2));
        binding.recyclerView.addItemDecoration(new MediaGridInset(2, DensityUtil.dpToPx(6.0F), true));
        this.adapter = new WallAdapter(items, this);
        SmartRecyclerAdapter recyclerAdapter = new SmartRecyclerAdapter(adapter);
        // The footer's refresh hook only raises the flag; the next showCardList then discards the
        // pages collected so far.
        this.bottomView = new RecommandBottomView(activity) {
            @Override
            public void refresh() {
                refreshing = true;
            }
        };
        recyclerAdapter.setFooterView(bottomView.getRootView());
        binding.recyclerView.setAdapter(recyclerAdapter);
    }

    /**
     * Removes a card; when it is the last one (item count 1 before removal), the empty header is
     * shown and the grid hidden first.
     */
    public void updateUser(UserInfo userInfo) {
        if (adapter != null) {
            if (adapter.getItemCount() == 1) {
                binding.headerLayout.setVisibility(View.VISIBLE);
                binding.recyclerView.setVisibility(View.GONE);
            }
            adapter.removeItem(userInfo);
        }
    }

    @Override
    public void updateLikeStatus(UserInfo userInfo, boolean isShowTips) {
        if (adapter != null) {
            // Marks the card as super-liked in the adapter; whether a success toast is shown is
            // left to the caller.
            adapter.setSuperLiked(userInfo, true);

            if (isShowTips) {
                ToastUtils.showShort(ResourceUtil.getString(R.string.text_match_view_sent_superlike_success));
            }
        }
    }

    @Override
    public void onSuperLike(UserInfo userInfo) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // Super likes go to the fragment's onFollowUser; nothing happens if the fragment does not
        // implement RecommandAction.
        if (fragment instanceof RecommandAction) {
            ((RecommandAction) fragment).onFollowUser(userInfo);
        }
    }

    public void reloadItems() {
        if (adapter != null) {
            adapter.loadConversations();
        }
    }

    @Override
    public void showCardList(List users, long limitedAt, int idx, int totalPages) {
        // Captures the flag before it is reset, so the WallRefreshEvent posted below still reports
        // whether this load was a refresh.
        boolean isRefreshing = refreshing;
        if (!ListUtil.isEmpty(users)) {
            if (refreshing) {
                pagedResults.clear();
                refreshing = false;
            }

            // A repeated index overwrites the earlier list for that page instead of counting as a
            // new page.
            pagedResults.put(idx, users);

            // Pages arrive one by one; rebuild the list once all of them are in
            if (pagedResults.size() == totalPages) {
                items.clear();

                // Sorts entries by integer page key; for example, pages put as 2 then 1 yield page
                // 1's users before page 2's. Below Android N no sort runs, and the LinkedHashMap's
                // insertion order is used.
                ArrayList<Map.Entry> entryList = new ArrayList<>(pagedResults.entrySet());
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    entryList.sort(Comparator.comparingInt(o -> (int) o.getKey()));
                }

                for (Map.Entry entry : entryList) {
                    items.addAll((Collection) entry.getValue());
                    adapter.notifyDataSetChanged();
                }
            }
            // The footer gets the next reload time and is made visible on every non-empty page,
            // even before all pages are in.
            bottomView.setNextAt(limitedAt);
            bottomView.setVisible(true);


            binding.headerLayout.setVisibility(View.GONE);
            binding.footerLayout.setVisibility(View.VISIBLE);
            binding.recyclerView.setVisibility(View.VISIBLE);
        } else {
            // An empty or null page empties the grid and shows the header, but leaves pagedResults
            // and the refreshing flag as they were.
            items.clear();
            bottomView.setVisible(false);
            binding.headerLayout.setVisibility(View.VISIBLE);
            binding.footerLayout.setVisibility(View.GONE);
            binding.recyclerView.setVisibility(View.GONE);
            adapter.notifyDataSetChanged();
        }
        binding.recyclerView.smoothScrollToPosition(0);

        binding.placeholder.getRoot().setVisibility(View.GONE);

        // Posted sticky, so subscribers that register later still receive the latest refresh
        // result.
        EventBus.getDefault().postSticky(new WallRefreshEvent(true, isRefreshing));
    }

    @Override
    public void updateOnlineStatus(Map map) {
        // Switches to the UI thread because items and the adapter are touched. Each item is online
        // only when the map holds Boolean.TRUE for its uid, so uids missing from the map become
        // offline.
        ThreadExecutor.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (ListUtil.isEmpty(items)) {
                    return;
                }

                for (UserInfo userInfo : (List<UserInfo>) items) {
                    userInfo.setOnline(Boolean.TRUE.equals(map.get(userInfo.getMbxUid())));
                }

                if (adapter != null) {
                    adapter.refreshOnlineStatus(map, binding.recyclerView);
                }
            }
        });
    }

    public void setActivity(Activity activity) {
        this.activity = activity;
    }

    public void setPresenter(WallContract.Presenter presenter) {
        this.presenter = presenter;
    }

    public void openFilter() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        EventBus.getDefault().post(new OpenFilterEvent());
    }

    /**
     * Hides the grid and shows the placeholder; the next showCardList hides the placeholder again.
     */
    @Override
    public void showLoadError() {
        binding.headerLayout.setVisibility(View.GONE);
        binding.footerLayout.setVisibility(View.VISIBLE);
        binding.recyclerView.setVisibility(View.GONE);

        binding.placeholder.getRoot().setVisibility(View.VISIBLE);
    }

    @Override
    public void onLike(UserInfo userInfo) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (fragment instanceof RecommandAction) {
            ((RecommandAction) fragment).onSkipUser(userInfo);
        }
    }

    /**
     * The registration check keeps repeated calls from show from registering twice, but the
     * presenter's attachView and onCreate run on every call.
     */
    public void attachPresenter() {
        if (this.presenter != null) {
            this.presenter.attachView(this.activity, this);

            this.presenter.onCreate();
        }

        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    public void setFragment(BaseFragment fragment) {
        this.fragment = fragment;
    }

    /**
     * Runs its body once per instance. With no stored recommendation ids, page 1 is requested;
     * otherwise the footer gets the stored reload time and page 2 is requested, both without the
     * refresh flag.
     */
    public void loadRecommendations() {
        if (loaded) {
            return;
        }

        setupRecycler();
        if (this.presenter != null) {
            this.presenter.onStart();
            adapter.loadConversations();
        }

        ArrayList<Long> recommandGirlIds = (ArrayList<Long>) GsonConverter.fromJson(SharedPrefUtils.getInstance().getString("RECOMMAND_GIRL_IDS"), new TypeToken<ArrayList<Long>>() {
        }.getType());
        // The stored value is multiplied by 1000, so it is kept in seconds and the footer receives
        // milliseconds; for example, 90 becomes 90000.
        long recommandGirlReloadAt = SharedPrefUtils.getInstance().getLong("RECOMMAND_GIRL_RELOAD_AT") * 1000L;
        if (ListUtil.isEmpty(recommandGirlIds)) {
            if (this.presenter != null) {
                this.presenter.loadCardList(1, false);
            }
        } else {
            bottomView.setNextAt(recommandGirlReloadAt);
            if (this.presenter != null) {
                this.presenter.loadCardList(2, false);
            }
        }
        // Set even when no presenter was attached, so a later call will not retry the load.
        loaded = true;
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLikeStateChange(LikeStateEventChange changeEvent) {
        // A uid of 0 is treated as no user and ignored.
        if (changeEvent == null || 0 == changeEvent.getUid()) {
            return;
        }
        if (adapter != null) {
            adapter.updateLikeStatus(changeEvent.getUid(), true);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshNoData(RefreshNoDataEvent event) {
        binding.headerLayout.setVisibility(View.VISIBLE);
        binding.footerLayout.setVisibility(View.GONE);
        // The filter button is shown only when filters are enabled, each time the empty state is
        // refreshed.
        binding.actionButton.setVisibility(WallLimitHelper.getInstance().isFiltersEnable2() ? View.VISIBLE : View.GONE);

        NewMatchOptionHelper.getInstance().getTextMatchOption(new BaseGetObjectCallback<TextMatchOption>() {
            @Override
            public void onFetched(TextMatchOption option) {
                if (option != null) {
                    Map data = new HashMap<>();
                    data.put("gender", option.getGender());
                    data.put("country", option.getKey());
                    // The age parameter carries the option's enable flag as the string true or
                    // false.
                    data.put("age", String.valueOf(option.isEnable()));

                    StatisticUtils.event("PROFILE_CARD").params(data).send();
                }
            }

            @Override
            public void onError(String error) {

            }
        });

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onSubScribeChange(SubscriptionChangedMessageEvent event) {
        // Plus members get a next-reload time of 0; others get the stored time converted from
        // seconds to milliseconds. A null user, or a footer not yet built, leaves the footer
        // unchanged.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser user) {
                if (user != null) {
                    if (user.getIsHiPlus() && bottomView != null) {
                        bottomView.setNextAt(0L);
                    } else {
                        long recommandGirlReloadAt = SharedPrefUtils.getInstance().getLong("RECOMMAND_GIRL_RELOAD_AT") * 1000L;
                        if (bottomView != null) {
                            bottomView.setNextAt(recommandGirlReloadAt);
                        }
                    }
                }
            }
        });

    }

    @Override
    public void onProfileClick(UserInfo userInfo, boolean likeState, boolean hasAlpha) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        if (fragment instanceof RecommandAction) {
            ((RecommandAction) fragment).onUserStateChanged(userInfo, likeState, hasAlpha);
        }
    }

    @Override
    public void setMode(RecMode recMode) {
        this.mode = recMode;
        if (bottomView != null) {
            bottomView.setMode(recMode);
        }
    }

    public void reloadPage(int page) {
        // Raises the refresh flag first, so the incoming page clears the pages collected before
        // it.
        this.refreshing = true;
        if (this.presenter != null) {
            this.presenter.loadCardList(page, true);
        }
    }

    /**
     * Returns early when root is null; otherwise every call re-attaches the presenter, while
     * loading happens only on the first call.
     */
    public void show() {
        if (root == null) {
            return;
        }
        root.setVisibility(View.VISIBLE);

        attachPresenter();
        loadRecommendations();
    }
}
