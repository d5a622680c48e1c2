/*
 * Drives a daily mission screen: a task list with an invite footer, a horizontal row of level
 * awards, an activity score with a gift box placed along a track, and a refresh countdown.
 * onCreate builds the views and a presenter. Each onStart asks the presenter to load, and the
 * presenter calls back showMissionDetails with the response and user, which fills both adapters,
 * moves the gift box and starts listening for the countdown. Task claims go through the presenter,
 * while level award claims go straight to MissionDetailsHelper. lastActivityScore carries over
 * between calls so the gift box slides only when an animated refresh raises the score.
 */
package com.obtafen.android.app.mvp.mission;

import android.content.Intent;
import com.obtafen.android.app.mvp.dailyrewards.DailyRewardsActivity;
import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.callback.GetCurrentUser;
import com.obtafen.android.app.data.MissionLevelAward;
import com.obtafen.android.app.data.MissionTask;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.MissionDetailsResponse;
import com.obtafen.android.app.data.response.RedeemMissionLevelResponse;
import com.obtafen.android.app.helper.CurrentUserHelper;
import com.obtafen.android.app.helper.MissionDetailsHelper;
import com.obtafen.android.app.mvp.common.BaseTwoPInviteActivity;
import com.obtafen.android.app.mvp.invitefriend.InviteFriendsWithoutUserNameActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.NetworkUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SharedPrefUtils;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.AnalyticsUtil;
import com.obtafen.android.app.util.statistics.DwhAnalyticUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.view.CustomTitleView;
import com.obtafen.android.app.widget.menu.MenuUtil;
import com.obtafen.android.app.widget.recycleview.SmartRecyclerAdapter;
import com.obtafen.android.databinding.ActivityMissionRewardBinding;

import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Acts as the View of the mission MVP contract; the presenter pushes data in through
 * showMissionDetails and is told of task claims through taskListener.
 */
public class MissionRewardActivity extends BaseTwoPInviteActivity implements MissionRewardConstruct.View {
    private static final Logger LOG = LoggerFactory.getLogger(MissionRewardActivity.class);
    private ActivityMissionRewardBinding binding;
    private MissionRewardPresenter presenter;
    private MissionRewardAdapter rewardAdapter;
    private MissionLevelAdapter levelAdapter;
    /**
     * Built once in initInviteEntry and then attached as the task list footer, so it must exist
     * before initTaskList runs.
     */
    private View inviteEntryView;
    /**
     * Starts at 0 and is overwritten after every showMissionDetails, so each refresh compares the
     * new score against the one shown before it.
     */
    private int lastActivityScore;
    /**
     * Taken from the "param_source" intent extra and sent only with the DAILY_TASK_ENTER event.
     */
    private String source;
    /**
     * Copied from the latest details response; it drives the new-user tag and the "is_new"
     * analytics parameter.
     */
    private boolean newUser;

    /**
     * Indexed by details.getActivityBgIndex(), so that index must lie in 0 to 3 for the colour
     * lookup to succeed.
     */
    private List<Integer> bgColors = Arrays.asList(R.color.white, R.color.white, R.color.theme_color_darkness, R.color.day3_color);


    private void initInviteEntry() {
        // The footer row opens the invite-friends screen when tapped.
        inviteEntryView = LayoutInflater.from(this).inflate(R.layout.substituted_item_missions_reward_invite, null);
        inviteEntryView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Ignores rapid repeat taps so the invite screen is not opened twice.
                if (DoubleClickUtil.isDoubleClick()) {
                    return;
                }
                AnalyticsUtil.getInstance().trackEvent("FREE_GEMS_ENTER", "entrance", "daily_reward");
                DwhAnalyticUtil.getInstance().trackEvent("FREE_GEMS_ENTER", "entrance", "daily_reward");
                ActivityUtil.openActivity(MissionRewardActivity.this, InviteFriendsWithoutUserNameActivity.class);
                overridePendingTransition(R.anim.fade_in, R.anim.exit_to_right_activity);
            }
        });
    }

    private void initLevelList() {
        binding.levelList.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
        levelAdapter = new MissionLevelAdapter();
        binding.levelList.setAdapter(levelAdapter);
        levelAdapter.setListener(levelListener);
    }

    private void initTaskList() {
        binding.taskList.setLayoutManager(new LinearLayoutManager(this));
        rewardAdapter = new MissionRewardAdapter();
        // The wrapper appends the invite row after the tasks, while rewardAdapter.getItemCount()
        // still counts only tasks; onResume and onNoNetworkShown rely on that count.
        SmartRecyclerAdapter smartAdapter = new SmartRecyclerAdapter(rewardAdapter);
        smartAdapter.addFooterView(inviteEntryView);
        binding.taskList.setAdapter(smartAdapter);
        rewardAdapter.setListener(taskListener);
    }

    /**
     * Order matters: the invite view is created first because initTaskList adds it as a footer.
     */
    private void initViews() {
        initInviteEntry();
        initTaskList();
        initLevelList();
    }

    private void onGuideClick(View view) {
        showGuideDialog();
    }

    private void onDailyTaskClick(View view) {
        openDailyTask();
    }

    private void onPopupCloseClick(View view) {
        closePopup();
    }

    private void onReloadClick(View view) {
        reload();
    }

    /**
     * Re-runs presenter.onStart, which registers for events if needed and reloads the user and
     * details; the no-network layout is hidden only when showMissionDetails succeeds.
     */
    private void reload() {
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without extras the activity finishes before any view or presenter is built; Android then
        // skips onStart and goes to onDestroy, which tolerates a null presenter.
        if (getIntent() == null || getIntent().getExtras() == null) {
            finish();
            return;
        }
        source = getIntent().getStringExtra("param_source");
        binding = ActivityMissionRewardBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        initViews();
        // Created after initViews so that both adapters exist before any presenter callback
        // reaches showMissionDetails.
        presenter = new MissionRewardPresenter(this, this);
        presenter.onCreate();
        StatisticUtils.event("DAILY_TASK_ENTER")
                .addParam("source", source)
                .send();
        binding.titleView.setOnNavigationListener(navigationListener);
        binding.guideButton.setOnClickListener(this::onGuideClick);
        binding.dailyTaskButton.setOnClickListener(this::onDailyTaskClick);
        binding.popupMask.setOnClickListener(this::onPopupCloseClick);
        binding.noNetworkLayout.reloadButton.setOnClickListener(this::onReloadClick);
    }

    @Override
    protected void onDestroy() {
        MissionDetailsHelper.getInstance().removeListener(detailsListener);
        if (presenter != null) {
            presenter.onDestroy();
            presenter = null;
        }
        super.onDestroy();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Returns early if the views were never built, for example after the early finish in
        // onCreate.
        if (rewardAdapter == null || levelAdapter == null) {
            return;
        }

        // When online there is nothing to show here; fresh data comes from onStart.
        if (NetworkUtil.isConnected()) {
            return;
        }

        // Offline with either list empty means there is no content to show, so the reload layout
        // is shown instead.
        if (rewardAdapter.getItemCount() == 0 || levelAdapter.getItemCount() == 0) {
            binding.noNetworkLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onStart() {
        super.onStart();
        // Runs every time the screen becomes visible, so returning from the daily rewards or
        // invite screens reloads the data.
        presenter.onStart();
    }

    @Override
    protected void onStop() {
        // The presenter does nothing on stop, so its event subscriptions stay live until
        // onDestroy.
        presenter.onStop();
        super.onStop();
    }

    @Override
    protected void onNoNetworkShown() {
        super.onNoNetworkShown();
        // This can fire before the views or adapters exist, so each is checked first.
        if (binding == null || rewardAdapter == null || levelAdapter == null) {
            return;
        }

        if (rewardAdapter.getItemCount() == 0 || levelAdapter.getItemCount() == 0) {
            binding.noNetworkLayout.getRoot().setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onReconnected() {
        super.onReconnected();
        if (binding == null) {
            return;
        }
        // Only hides the layout; new data arrives through the reload button or the next onStart.
        binding.noNetworkLayout.getRoot().setVisibility(View.GONE);
    }

    @Override
    public void closePage() {
        finish();
    }

    public void showGuideDialog() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        MissionGuideDialog dialog = new MissionGuideDialog();
        // Shown through the fragment manager, with repeat taps filtered out.
        dialog.showDialog(getSupportFragmentManager());
    }

    public void openDailyTask() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Marks the daily rewards screen as opened from here through the same "param_source" extra
        // that this screen reads.
        startActivity(new Intent(this, DailyRewardsActivity.class).putExtra("param_source", "daily_task"));
    }

    public void closePopup() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        MenuUtil.getInstance().dismissAwardPopup();
        // The mask is made visible in onAwardClicked, so popup and mask are closed together.
        binding.popupMask.setVisibility(View.GONE);
    }

    // Shown only when the list is empty or every non-null award has been claimed
    private void updateLevelProgress(List<MissionLevelAward> awards, boolean anim) {
        if (binding == null) {
            return;
        }

        boolean allDisabled = true;
        boolean isEmpty = ListUtil.isEmpty(awards);
        if (!isEmpty) {
            for (MissionLevelAward level : awards) {
                if (level == null) {
                    continue;
                }

                if (level.isClaimed()) {
                    continue;
                }

                allDisabled = false;
                break;
            }
        }

        // Cancelling first stops an animation that is already running before its progress is
        // reset.
        binding.levelAnimation.cancelAnimation();
        if (anim) {
            binding.levelAnimation.setProgress(0);
            binding.levelAnimation.playAnimation();
        } else {
            binding.levelAnimation.setProgress(1);
        }
        binding.levelAnimation.setVisibility(allDisabled ? View.VISIBLE : View.GONE);
    }

    @Override
    public void showMissionDetails(MissionDetailsResponse details, OldUser user, boolean animate) {
        // Returns before the loading state is cleared, so a null response or user changes nothing
        // on screen.
        if (details == null || user == null) {
            return;
        }
        binding.noNetworkLayout.getRoot().setVisibility(View.GONE);
        hideLoading();
        newUser = details.isNewUser();
        // The drawable is looked up by name, so an index of 2 resolves
        // "mission_reward_title_bg_2".
        String bgIdString = "mission_reward_title_bg_" + details.getActivityBgIndex();
        binding.titleBackground.setBackground(ResourceUtil.getDrawableByName(this, bgIdString));
        binding.titleView.setBkgColor(ResourceUtil.getColor(bgColors.get(details.getActivityBgIndex())));
        binding.activityScoreText.setText(String.valueOf(details.getActivityScore()));
        binding.matchScoreText.setText(String.valueOf(user.getMatchScore()));

        List<MissionTask> tasks = details.getMissionTaskList();
        rewardAdapter.setTasks(tasks);


        // An animated refresh plays the shake clip and a plain one the loop clip; the earlier clip
        // and its listeners are cleared first.
        int animationRes = animate ? R.raw.mission_gift_box_shake : R.raw.mission_gift_box_loop;
        binding.giftBoxAnimation.setAnimation(animationRes);
        binding.giftBoxAnimation.cancelAnimation();
        binding.giftBoxAnimation.removeAllAnimatorListeners();

        // The score is read as a percentage of the track: 45 gives 0.45, 130 is clamped to 1, and
        // 0 or less leaves giftX at 0.
        float ratio = details.getActivityScore() / 100f;
        if (ratio > 1) {
            ratio = 1f;
        }

        int giftX = 0;
        if (ratio > 0) {
            // The track width is the screen width minus the padding. For example, a 1080 px screen
            // with 80 px of padding and a score of 45 gives 1000 × 0.45 = 450, less 2 dp.
            giftX = (int) ((WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(R.dimen.mission_reward_padding_start_end)) * ratio - DensityUtil.dpToPx(2.0F));
        }

        // The box slides only when the refresh is animated and the score went up; otherwise it
        // jumps straight to giftX.
        if (animate && details.getActivityScore() > lastActivityScore) {
            // The slide starts from the box's current start margin, so it continues from where the
            // last refresh left it.
            int start = ((ViewGroup.MarginLayoutParams) binding.giftBoxAnimation.getLayoutParams()).getMarginStart();
            int end = giftX;
            ValueAnimator animator = ValueAnimator.ofFloat(0, 1);
            animator.setDuration(1000);
            animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                @Override
                public void onAnimationUpdate(ValueAnimator animation) {
                    if (binding == null) {
                        return;
                    }
                    float factor = (float) animation.getAnimatedValue();
                    int margin = (int) (start + (end - start) * factor);
                    // The bottom margin is set again on every frame because setMargins writes all
                    // four sides.
                    MarginUtil.setMargins(binding.giftBoxAnimation, margin, 0, 0, DensityUtil.getDimensionPixelSize(R.dimen.mission_reward_padding_bottom));
                }
            });
            animator.addListener(new AnimatorListenerAdapter() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    if (binding == null) {
                        return;
                    }
                    // When the slide ends, the shake clip is replaced with the loop clip.
                    binding.giftBoxAnimation.cancelAnimation();
                    binding.giftBoxAnimation.setAnimation(R.raw.mission_gift_box_loop);
                }
            });
            animator.start();
            // The shake clip plays at the same time as the one-second slide.
            binding.giftBoxAnimation.playAnimation();
        } else {
            MarginUtil.setMargins(binding.giftBoxAnimation, giftX, 0, 0, DensityUtil.getDimensionPixelSize(R.dimen.mission_reward_padding_bottom));
        }
        binding.giftBoxAnimation.setVisibility(View.VISIBLE);
        // 记录上次的活跃等级
        lastActivityScore = details.getActivityScore();
        // The countdown listener is registered only after a successful load and is removed in
        // onDestroy.
        MissionDetailsHelper.getInstance().addListener(detailsListener);
        List<MissionLevelAward> levels = details.getMissionLevelAwardList();
        levelAdapter.setAwards(levels);
        // Stored per uid and set to false once the details have been shown to that user.
        SharedPrefUtils.getInstance().putBoolean("NEED_SHOW_MISSION_DETAILS_" + user.getUid(), false);

        // Each level item is treated as an equal slot across the track, and Math.max keeps the
        // division safe when there are no levels. For example, 1000 px over 5 items gives 200 px.
        int slotWidth = (WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(R.dimen.mission_reward_padding_start_end)) / Math.max(1, levelAdapter.getItemCount());
        // Posted so that the tag has been measured; with a 200 px slot and a 120 px tag the end
        // margin becomes 40, and a tag wider than its slot gets 0.
        binding.newUserTag.post(new Runnable() {
            @Override
            public void run() {
                if (binding == null) {
                    return;
                }
                int width = binding.newUserTag.getWidth();
                int offset = (slotWidth - width) / 2;
                if (offset < 0) {
                    offset = 0;
                }
                MarginUtil.setMargins(binding.newUserTag, 0, 0, offset, DensityUtil.getDimensionPixelSize(R.dimen.mission_reward_padding_end));
            }
        });
        binding.newUserTag.setVisibility(newUser ? View.VISIBLE : View.GONE);
        // The plain refresh sets the level animation to its end frame; only a claim in
        // levelListener plays it.
        updateLevelProgress(details.getMissionLevelAwardList(), false);
    }

    @Override
    public void finish() {
        super.finish();
        // Every exit path goes through finish, so they all share the slide-right transition.
        overridePendingTransition(0, R.anim.exit_to_right_activity);
    }

    // 关闭奖励详情界面
    private CustomTitleView.OnNavigationListener navigationListener = new CustomTitleView.OnNavigationListener.SimpleListener() {
        @Override
        public void onLeftClick() {
            closePage();
        }
    };

    /**
     * Receives row actions from MissionRewardAdapter; by the time onClaimClick arrives, the
     * adapter has already marked the task as completed on screen.
     */
    private MissionRewardAdapter.Listener taskListener = new MissionRewardAdapter.Listener() {
        @Override
        public void onGoClick(MissionTask task) {
            if (task == null) {
                return;
            }
            String target = task.getTarget();
            // The task's target string is opened as given.
            openExternalUrl(target);
            StatisticUtils.event("DAILY_TASK_GO")
                    .addParam("task_name", task.getKey())
                    .addParam("is_new", String.valueOf(newUser))
                    .send();
        }

        @Override
        public void onClaimClick(MissionTask mission) {
            if (presenter != null) {
                // The presenter sends the claim and either redraws with animation or reloads on
                // failure.
                presenter.claimTask(mission);
            }
        }
    };

    private MissionDetailsHelper.Listener detailsListener = new MissionDetailsHelper.Listener() {
        @Override
        public void onTick2(long leftTime) {
            if (binding == null) {
                return;
            }
            // leftTime is formatted and embedded into the "target_update" string, and highlight
            // then colours just the time within it.
            String time = TimeUtil.formatCountdown(leftTime);
            String desc = ResourceUtil.getString(R.string.target_update, time);
            CharSequence tip = SpannableUtil.highlight(desc, time, ResourceUtil.getColor(R.color.default_white_alpha_60));
            binding.updateTimeText.setText(tip);
        }
    };

    private MissionLevelAdapter.Listener levelListener = new MissionLevelAdapter.Listener() {
        @Override
        public void onClaimAward(MissionLevelAward award, List<MissionLevelAward> awards) {
            if (award == null) {
                return;
            }
            // 动画不依赖服务端回调，预先显示
            updateLevelProgress(awards, true);
            // On success only the match score text and an analytics event are updated; the award
            // list itself is not refreshed here. onError does nothing, so the animation already
            // played stays on screen.
            MissionDetailsHelper.getInstance().redeemMissionLevel2(award, new BaseGetObjectCallback<RedeemMissionLevelResponse>() {
                @Override
                public void onFetched(RedeemMissionLevelResponse levelResponse) {
                    int score = levelResponse.getMatchScore();
                    if (binding != null) {
                        binding.matchScoreText.setText(String.valueOf(score));
                    }
                    Map<String, String> args = new HashMap<>();
                    args.put("active_level", String.valueOf(award.getScore()));
                    args.put("is_new", String.valueOf(newUser));
                    // The reported points are the base award plus the extra award.
                    args.put("points", String.valueOf(award.getAward() + award.getAward_extra()));
                    args.put("points_total", String.valueOf(score));
                    args.put("reward_status", "ready");
                    StatisticUtils.event("DAILY_TASK_REWARD_CLICK").addParams(args).send();
                }

                @Override
                public void onError(String error) {
                    // no-op
                }
            });
        }

        @Override
        public void onAwardClicked(MissionLevelAward award, View anchor, int position) {
            // The mask covers the screen while the popup is open, and tapping it calls closePopup.
            binding.popupMask.setVisibility(View.VISIBLE);
            MenuUtil.getInstance().showAwardPopup(MissionRewardActivity.this, anchor, award, newUser, position);
            // The current user is fetched only to report the match score total; the null award
            // check runs after the popup is already shown.
            CurrentUserHelper.getInstance().fetchCurrentUser(new GetCurrentUser.SimpleCallback() {
                @Override
                public void onFetched(OldUser user) {
                    if (award == null) {
                        return;
                    }
                    Map<String, String> args = new HashMap<>();
                    args.put("active_level", String.valueOf(award.getScore()));
                    args.put("is_new", String.valueOf(newUser));
                    args.put("points", String.valueOf(award.getAward() + award.getAward_extra()));
                    args.put("reward_status", "closed");
                    args.put("points_total", String.valueOf(user.getMatchScore()));
                    StatisticUtils.event("DAILY_TASK_REWARD_CLICK").addParams(args).send();
                }
            });
        }
    };
}
