/*
 * Shows the recommendation wall and the refresh button with its counter or price label. Setup runs
 * in order: onCreateView inflates the layout and creates the WallPresenter, then onViewCreated
 * fetches the current user asynchronously and only then builds the WallView and fills the label. A
 * tap on the content frame goes through doRefresh to refreshWall, which picks a free, counted or
 * paid refresh mode and asks the WallView to reload. EventBus subscriptions, registered in
 * onCreate and removed in onDestroy, keep the label and the wall in step with limit, subscription,
 * report and refresh events. Many steps check currentUser and wallView, because both stay null
 * until the user fetch returns.
 */
package com.obtafen.android.app.mvp.chat;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;

import androidx.fragment.app.FragmentActivity;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.WallRefreshPrice;
import com.obtafen.android.app.data.WallRefreshTimes;
import com.obtafen.android.app.event.RefreshNoCoinsEvent;
import com.obtafen.android.app.event.RefreshNoTimeEvent;
import com.obtafen.android.app.event.SubscriptionChangedMessageEvent;
import com.obtafen.android.app.event.TextRedDotEvent;
import com.obtafen.android.app.event.WallBottomRefreshViewEvent;
import com.obtafen.android.app.event.WallItemReportEvent;
import com.obtafen.android.app.event.WallLimitTimesEvent;
import com.obtafen.android.app.event.WallRefreshEvent;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.WallFreeTimeHelper;
import com.obtafen.android.app.helper.WallLimitHelper;
import com.obtafen.android.app.modules.staggeredcard.data.UserInfo;
import com.obtafen.android.app.mvp.common.BaseFragment;
import com.obtafen.android.app.mvp.common.MainActivity;
import com.obtafen.android.app.mvp.recommand.forgirl.RecommandAction;
import com.obtafen.android.app.mvp.recommand.forgirl.wall.WallPresenter;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.mvp.textmatch.view.WallView;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DeviceUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.business.UserRelationUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.FragChatRecommendBinding;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RecommendFragment extends BaseFragment implements RecommandAction {
    private static final Logger logger = LoggerFactory.getLogger(RecommendFragment.class);
    /**
     * Set only by newInstance, together with presenter, so a fragment built through the public
     * constructor has both null.
     */
    private ChatContract.View contractView;

    private ChatPresenter presenter;

    /**
     * Created lazily by initWallView from the view stub once the user is known; null before that,
     * so every caller checks it.
     */
    private WallView wallView;

    /**
     * Filled by the asynchronous fetch in onViewCreated and null until then, which makes the price
     * and recharge logic skip user-specific checks.
     */
    private OldUser currentUser;

    private FragChatRecommendBinding binding;
    private View mRootView;

    private WallPresenter wallPresenter;

    public RecommendFragment() {
    }

    /**
     * Hands the chat presenter and contract view in as fields rather than arguments, so they are
     * not kept in the fragment's saved state.
     */
    public static RecommendFragment newInstance(
            ChatPresenter presenter, ChatContract.View view) {
        RecommendFragment fragment = new RecommendFragment();
        fragment.presenter = presenter;
        fragment.contractView = view;
        return fragment;
    }

    private void onRefreshClick(View view) {
        doRefresh();
    }

    /**
     * A ViewStub can only be inflated once, so the wall is built only while wallView is null;
     * recommendations are loaded again on every call.
     */
    private void initWallView() {
        if (wallView == null) {
            ViewStub stub = mRootView.findViewById(R.id.viewStub);
            View root = stub.inflate();
            wallView = new WallView(root);
            wallView.setPresenter(wallPresenter);

            wallView.setActivity(getActivity());
            wallView.setFragment(this);
        }
        wallView.loadRecommendations();
    }

    /**
     * 显示剩余刷新次数或刷新价格
     */
    private void updateRefreshPrice() {
        // Read before branching so that the paid branch can show its fee and discount.
        WallRefreshPrice refreshPrice = WallLimitHelper.getInstance().getRefreshPrice2();
        // Picks one of three displays: a remaining/total counter with the refresh icon, a gem
        // price with an optional discount badge, or nothing when no free refresh or price is
        // known.
        if (WallLimitHelper.getInstance().canRefresh()) { //不需要付费刷新
            // 免费次数 + 次数
            int totalTimes = WallLimitHelper.getInstance().getTotalTimes();
            int remaingTimes = WallLimitHelper.getInstance().getRemainingTimes();
            int rTimes = WallFreeTimeHelper.getInstance().getFreeTime();
            // Example: a HiPlus user with 0 counted refreshes and 3 free ones sees 3/3; a
            // non-HiPlus user with 2 of 5 left and 1 free sees 3/6.
            if (currentUser != null && currentUser.getIsHiPlus() && remaingTimes == 0) {
                // upgrade后，只显示免费次数
                remaingTimes = rTimes;
                totalTimes = rTimes;
            } else {
                remaingTimes += rTimes;
                totalTimes += rTimes;
            }
            // x/x
            if (totalTimes != 0 && remaingTimes != 0) {
                binding.textView.setText(remaingTimes + "/" + totalTimes);
                binding.textView.setVisibility(View.VISIBLE);
            } else {
                binding.textView.setVisibility(View.GONE);
            }
            binding.strokeTextView.setVisibility(View.GONE);

            binding.imageView.setVisibility(View.VISIBLE);
        } else if (refreshPrice != null) {
            // A Chinese translator language switches the badge to the tenths form.
            boolean isTranslate = currentUser != null && DeviceUtil.isChinese(currentUser.getTranslatorLanguage());
            int fee = refreshPrice.getFee();
            int discount = refreshPrice.getDiscount();
            // Example: discount 80 gives " 8折 " (80 / 10) or " 20%OFF " (100 − 80); integer
            // division turns 85 into 8. At 100 or above the badge is hidden.
            if (discount < 100) {
                if (isTranslate) {
                    binding.strokeTextView.setText(" " + discount / 10 + "折 ");
                } else {
                    binding.strokeTextView.setText(" " + (100 - discount) + "%OFF ");
                }
                binding.strokeTextView.setVisibility(View.VISIBLE);
            } else {
                binding.strokeTextView.setVisibility(View.GONE);
            }
            // When the fee is not positive, textView keeps whatever text and visibility it had
            // before.
            if (fee > 0) {
                binding.textView.setText("[gem]" + fee);
                binding.textView.setVisibility(View.VISIBLE);
                SpannableUtil.setGemIcon(binding.textView);
            }

            binding.imageView.setVisibility(View.GONE);
        } else {
            binding.textView.setVisibility(View.GONE);
            binding.strokeTextView.setVisibility(View.GONE);

            binding.imageView.setVisibility(View.GONE);
        }

    }


    @Override
    public void onFollowUser(UserInfo userInfo) {
        UserRelationUtils.Companion.launchChat(userInfo.getId(), "recommand");
    }


    /**
     * Chooses the reload mode in priority order: free time (2), remaining counted refreshes (3),
     * then paid (4). isClickRefresh does not affect the choice.
     */
    public void refreshWall(boolean isClickRefresh) {
        WallRefreshPrice refreshPrice = WallLimitHelper.getInstance().getRefreshPrice2();
        int freeType;
        if (WallFreeTimeHelper.getInstance().hasFreeTime()) { // 免费刷新
            freeType = 2;
        } else if (WallLimitHelper.getInstance().canRefresh()) { // 次数刷新
            freeType = 3;
        } else { // 付费刷新
            if (refreshPrice != null) {
                int fee = refreshPrice.getFee();
                // The recharge screen opens and the reload is cancelled only when both the price
                // and the user are known and the balance is below the fee. A null user or null
                // price still reloads in paid mode.
                if (currentUser != null) {
                    if (currentUser.getMoney() < fee) {
                        ActivityUtil.openQuickRechargeForPurchase(this.getActivity(), AppConstant.EnterSource.refresh_hiplus, currentUser.getMoney(), refreshPrice.getFee(), "", StoreTip.common);
                        return;
                    }
                }
            }
            freeType = 4;
        }
        // Counts the refresh in statistics only while the fragment is shown.
        if (isVisible()) {
            StatisticUtils.create("RECOMMEND_ENTER")
                    .put("action", "refresh")
                    .send();
        }
        if (wallView != null) {
            wallView.reloadPage(freeType);
        }
    }


    @Override
    public void onSkipUser(UserInfo userInfo) {
        wallPresenter.likeUser(userInfo);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The check prevents a second registration, which EventBus rejects with an exception.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        mRootView = inflater.inflate(R.layout.frag_chat_recommend, container, false);
        binding = FragChatRecommendBinding.bind(mRootView);
        // A new presenter is made for each view creation; initWallView attaches it later and
        // onDestroy releases it.
        wallPresenter = new WallPresenter();

        binding.contentFrame.setOnClickListener(view -> onRefreshClick(view));

        return mRootView;
    }

    @Override
    public void onDestroy() {
        // Pairs with the registration in onCreate, so no events reach this fragment after it is
        // destroyed.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (wallPresenter != null) {
            wallPresenter.onDestroy();
        }

        super.onDestroy();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onHiPlusStatusChange(SubscriptionChangedMessageEvent subscriptionChangedMessageEvent) {
        // 重新获取刷新次数后更新显示
        WallLimitHelper.getInstance().refreshConfig(new BaseGetObjectCallback<WallRefreshTimes>() {
            @Override
            public void onFetched(WallRefreshTimes obj) {
                // The callback is asynchronous, so it is ignored if the fragment was hidden in the
                // meantime.
                if (!isVisible()) {
                    return;
                }

                // The cache-only path without a click only redraws the label, with no toast or
                // counter change.
                loadWall(true, false);
            }

            @Override
            public void onError(String error) {
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onRefreshTimeEnd(WallLimitTimesEvent event) {
        if (isVisible()) {
            updateRefreshPrice();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Before the user fetch has built the wall there is nothing to reload.
        if (wallView != null) {
            wallView.reloadItems();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The whole wall setup waits for this callback; if the fragment is hidden or its activity
        // is invalid by then, the wall stays unbuilt until the view is created again.
        CurrentUserHelper.getInstance().getCurrentUser(new GetCurrentUser.SimpleCallback() {
            @Override
            public void onFetched(OldUser oldUser) {
                if (!isVisible()) {
                    return;
                }

                if (ActivityUtil.isActivityInvalid(getActivity())) {
                    return;
                }

                currentUser = oldUser;

                // 初始化卡片的布局文件
                initWallView();
                // 设置刷新文字
                updateRefreshPrice();
            }
        });
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallBottomRefreshView(WallBottomRefreshViewEvent bottomRefreshViewEvent) {
        if (isVisible()) {
            updateRefreshPrice();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onWallItemReportEvent(WallItemReportEvent wallItemReportEvent) {
        // An id of 0 is treated as no item, and the event is dropped.
        if (wallItemReportEvent != null && wallItemReportEvent.getWallItemId() != 0) {
            if (isVisible()) {
                // The event carries the user's id only; wall items are equal by id.
                UserInfo reported = new UserInfo();
                reported.setId(wallItemReportEvent.getWallItemId());
                reportWallItem(reported);
            }
        }
    }

    /**
     * As a sticky subscriber, this receives the last posted event as soon as onCreate registers,
     * which is before onCreateView has set binding; the null check covers that case.
     */
    @Subscribe(threadMode = ThreadMode.MAIN, sticky = true)
    public void onWallRefreshEvent(WallRefreshEvent wallRefreshEvent) {
        if (binding == null) {
            return;
        }
        // 刷新卡片
        loadWall(wallRefreshEvent.isCacheOnly(), wallRefreshEvent.getForceRefresh());
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoCoins(RefreshNoCoinsEvent event) {
        // Opens the store for the current refresh fee only when both the user and a price are
        // known.
        WallRefreshPrice refreshPrice = WallLimitHelper.getInstance().getRefreshPrice2();
        if (currentUser != null && refreshPrice != null) {
            openStoreForRefresh(AppConstant.EnterSource.empty, refreshPrice.getFee());
        }
    }

    /**
     * A cache-only load redraws the label and, after a click, shows a toast and updates the daily
     * refresh counters. Any other load hides both labels.
     */
    public void loadWall(boolean isFromCache, boolean isClickRefresh) {
        if (isFromCache) {
            updateRefreshPrice();
            if (isClickRefresh) {
                ToastUtils.showShortToast(ResourceUtil.getString(R.string.refresh_success));
                // The counters are kept only for non-HiPlus users who have no counted refreshes
                // left; the keys are per user id.
                if (currentUser != null && !currentUser.getIsHiPlus() && !WallLimitHelper.getInstance().canRefresh()) {
                    long userId = CurrentUserHelper.getInstance().getCurrentUid();
                    int refreshTimes = SharedPrefUtils.getInstance().getInt("WALL_REFRESH_TIMES" + userId, 0);
                    int refreshFreeTimes = SharedPrefUtils.getInstance().getInt("REFRESH_TIMES_" + userId, 0);
                    String time = SharedPrefUtils.getInstance().getString("WALL_LOAD_DAY" + userId, "");
                    // Example: on the day stored under WALL_LOAD_DAY, a stored count of 2 becomes
                    // 3. On any other day, both counts are written as 0 and the current time is
                    // saved as the new day.
                    if (TimeUtil.isToday(time)) {
                        refreshTimes += 1;
                        refreshFreeTimes += 1;
                    } else {
                        refreshTimes = 0;
                        refreshFreeTimes = 0;
                        SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");//设置日期格式
                        String today = df.format(new Date());// new Date()为获取当前系统时间
                        SharedPrefUtils.getInstance().putString("WALL_LOAD_DAY" + userId, today);
                    }
                    SharedPrefUtils.getInstance().putInt("WALL_REFRESH_TIMES" + userId, refreshTimes);
                    SharedPrefUtils.getInstance().putInt("REFRESH_TIMES_" + userId, refreshFreeTimes);
                }
            }
        } else {
            binding.textView.setVisibility(View.GONE);
            binding.strokeTextView.setVisibility(View.GONE);
        }
    }

    public void reportWallItem(UserInfo userInfo) {
        if (wallView != null) {
            wallView.updateUser(userInfo);
        }
    }


    public void doRefresh() {
        // Rapid repeat taps are dropped before any flag, event or reload.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        // Clears this user's CLICK_REFRESH flag, then posts TextRedDotEvent so that subscribers
        // can update.
        SharedPrefUtils.getInstance().putBoolean("CLICK_REFRESH" + CurrentUserHelper.getInstance().getCurrentUid(), false);
        EventBus.getDefault().post(new TextRedDotEvent());

        refreshWall(true);
        // Any running animation is cancelled first, so each tap replays it from the start.
        if (binding.animationView.isAnimating()) {
            binding.animationView.cancelAnimation();
        }
        binding.animationView.playAnimation();
    }

    public void openStoreForRefresh(AppConstant.EnterSource source, int fee) {
        // With no user there is no balance to pass, so the store is not opened.
        if (currentUser == null) {
            return;
        }

        ActivityUtil.openQuickRechargeWithChannel(getActivity(), source.getTag(), currentUser.getMoney(),
                fee, "", StoreTip.common);
    }

    @Override
    public void onUserStateChanged(UserInfo userModel, boolean online, boolean onlyOnlineStatus) {
        // State changes are forwarded only when the host is MainActivity; in any other host they
        // are dropped.
        FragmentActivity fragmentActivity = getActivity();
        if (fragmentActivity instanceof MainActivity) {
            MainActivity mainActivity = (MainActivity) fragmentActivity;
            mainActivity.updateUserState(userModel, online, onlyOnlineStatus);
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshNoCoins(RefreshNoTimeEvent event) {
        // Unlike the subscription handler, this callback redraws without checking visibility.
        WallLimitHelper.getInstance().refreshConfig(new BaseGetObjectCallback<WallRefreshTimes>() {
            @Override
            public void onFetched(WallRefreshTimes obj) {
                //刷新卡片
                loadWall(true, false);
            }

            @Override
            public void onError(String error) {
            }
        });
    }
}
