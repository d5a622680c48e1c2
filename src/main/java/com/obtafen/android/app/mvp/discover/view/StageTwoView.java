/*
 * Drives the searching stage. It runs a looping Lottie animation and rotating weighted tips in the
 * footer, shows either a reward banner or remaining-match counters, and offers entry points to
 * settings, rewards and the recent-match history. When the view is already visible, show() only
 * adjusts firstPanel. Otherwise it reads the user's VIP flags from the presenter, binds the
 * gender, picks an animation, stores the tips, optionally refreshes the counters, then makes the
 * view visible and starts the tip loop and the fade-ins. The tip loop is showTipAfter, then a fade
 * in/out sequence on the footer, then refreshTip, and it goes on only while isShowing is true.
 * hide() clears isShowing, cancels the sequence, closes the recent view and drops the pending
 * firstPanel runnable.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.ValueAnimator;
import android.os.Handler;
import android.view.View;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.VcpGenderMatchTimes;
import com.obtafen.android.app.data.response.MatchTipData;
import com.obtafen.android.app.data.response.MatchTipResponse;
import com.obtafen.android.app.helper.AccountInfoHelper;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.helper.VcpGenderMatchTimesHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.LottieUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ViewDiscoverStageTwoBinding;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class StageTwoView implements BaseDiscoverView {

    private View view;
    private Listener listener;
    private Logger logger = LoggerFactory.getLogger(this.getClass());
    private final ViewDiscoverStageTwoBinding binding;
    private DiscoverContract.Presenter presenter;
    private Handler handler;

    /**
     * Gates the tip loop. It is set in show() and cleared at the start of hide().
     */
    private boolean isShowing;

    /**
     * Replaced only when a response with a non-null list arrives; otherwise the previous tips are
     * kept.
     */
    private List<MatchTipData> tipList = new ArrayList<>();

    /**
     * Makes firstPanel visible. show() posts it with a 10 s delay for spend-prefer options, and
     * hide() removes it.
     */
    private Runnable hideTipRunnable = new Runnable() {
        @Override
        public void run() {
            binding.firstPanel.setVisibility(View.VISIBLE);
        }
    };

    private final DiscoverRecentView recentView;
    private boolean isVcp;
    private boolean isSVip;

    public interface Listener {
        void onMatchStart();
        void onSettingsClick();
        void onRewardClick();
    }

    public StageTwoView(
            View view,
            DiscoverContract.Presenter presenter,
            Listener listener
    ) {
        this.view = view;
        this.presenter = presenter;
        this.listener = listener;

        binding = ViewDiscoverStageTwoBinding.bind(view);

        // The no-argument Handler binds to the constructing thread's Looper, so construction must
        // happen on a Looper thread such as the main thread.
        handler = new Handler();
        // The stub is inflated here, once per instance. Once the recent view has handled a user,
        // this stage reports onMatchStart.
        recentView = new DiscoverRecentView(
                binding.stub.inflate(),
                this.presenter,
                new DiscoverRecentView.Listener() {
                    @Override
                    public void onRecentUserHandled() {
                        if (StageTwoView.this.listener != null) {
                            StageTwoView.this.listener.onMatchStart();
                        }
                    }
                }
        );

        // listPanel opens the settings, firstIcon the rewards, and thirdIcon the recent history.
        binding.listPanel.setOnClickListener(this::onStartClick);
        binding.firstIcon.setOnClickListener(this::onRewardClick);
        binding.thirdIcon.setOnClickListener(this::onHistoryClick);
    }

    private void onStartClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onSettingsClick();
        }
    }

    private void onRewardClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onRewardClick();
        }
    }

    private void onHistoryClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        recentView.show();

        StatisticUtils.event("MATCH_HISTORY_PAGE_SHOW")
                .put("source", "stage2")
                .send();
    }

    @Override
    public void destroy() {
        release();
    }

    private void refreshTip() {
        if (!isShowing) {
            return;
        }

        showTipAfter(0);
    }

    /**
     * A tip with weight n is added n times, then one index is drawn across the whole list.
     * Example: weights A=2 and B=1 give [A, A, B]. Tips with a weight of 0 or less are never
     * added, so if every tip has such a weight the result is null.
     */
    private MatchTipData pickRandomTip() {
        if (tipList.size() == 0) {
            return null;
        }

        // each tip is added as many times as its weight
        List<MatchTipData> candidateList = new ArrayList<>();

        for (int i = 0; i < tipList.size(); i++) {
            MatchTipData tipData = tipList.get(i);

            for (int j = 0; j < tipData.getOdd(); j++) {
                candidateList.add(tipData);
            }
        }

        if (candidateList.isEmpty()) {
            return null;
        }

        return candidateList.get(RandomUtil.nextInt(candidateList.size()));
    }

    private void showTipAfter(long delay) {
        MatchTipData tipData = pickRandomTip();

        // No tip, or a hide already done, ends the loop here.
        if (tipData == null || !isShowing) {
            return;
        }

        binding.labelText.setText(tipData.getText());

        // When the sequence completes it calls refreshTip, which starts the next tip with no
        // delay. The loop repeats until isShowing turns false or no tip can be picked.
        DiscoverAnimationHelper.getInstance().playFadeInOutSequence(binding.footerPanel, delay, () -> refreshTip());
    }

    public void release() {
        hide(false);
    }

    public void hide(boolean withAnimation)  {
        if (view == null || binding == null) {
            return;
        }

        // Cleared before anything else, so a sequence callback that still arrives cannot start
        // another tip.
        isShowing = false;

        recentView.hide();
        // The running tip sequence is cancelled before the slide-outs start, so the slide-outs
        // themselves are not cancelled.
        DiscoverAnimationHelper.getInstance().cancelSequence();

        if (withAnimation) {
            // The container fades out over 200 ms and the whole view is hidden at the end. At the
            // same time the bottom layout slides the opposite way, using the negative controls
            // distance.
            DiscoverAnimationHelper.getInstance().fadeOutViews(0, 0, 200, new DiscoverAnimationHelper.AnimatorListener() {
                @Override
                public void onFinish() {
                    if (binding == null) {
                        return;
                    }

                    if (view == null) {
                        return;
                    }

                    view.setVisibility(View.GONE);
                    binding.thirdPanel.setVisibility(View.GONE);
                }
            }, binding.constraintContainer);
            DiscoverAnimationHelper.getInstance().fadeOutViews(0, -DensityUtil.getDimen(R.dimen.discover_controls_distance), 200, null, binding.bottomLayout);
        } else {
            view.setVisibility(View.GONE);
            binding.footerPanel.setTranslationY(0);
            binding.thirdPanel.setVisibility(View.GONE);
        }

        // Without this, firstPanel could reappear after the stage has been hidden.
        handler.removeCallbacks(hideTipRunnable);

        binding.firstPanel.setVisibility(View.GONE);
    }

    public void hideRecent() {
        if (recentView != null) {
            recentView.hide();
        }
    }

    public boolean isRecentShown() { return recentView != null && recentView.isShowing(); }

    /**
     * isVcp and isSVip come from the last full show(), so before that both are false. Free users
     * with a ready reward ad see the banner and no counter. Everyone else sees the counter,
     * provided cached times exist.
     */
    public void refreshTimes() {
        if (view == null || binding == null) {
            return;
        }

        VcpGenderMatchTimes gender = VcpGenderMatchTimesHelper.INSTANCE.getCachedTimes();

        // 免费用户
        if (!isVcp && !isSVip && RewardAdHelper.getInstance().isAdReady(AdMaxConfigHelper.getInstance().getRewardVideoAdId())) {
            binding.secondPanel.setVisibility(View.VISIBLE);
            binding.thirdPanel.setVisibility(View.GONE);
        } else {
            if (gender != null) {
                binding.thirdPanel.setVisibility(View.VISIBLE);
                binding.footerText.setText(gender.getShowRemainTimes());
                // The total is shown after a slash, for example 20 becomes "/20", next to the
                // remaining count in footerText.
                binding.hintText.setText(String.format("/%1$s", gender.getTotalTimes()));
            } else {
                binding.thirdPanel.setVisibility(View.GONE);
            }

            binding.secondPanel.setVisibility(View.GONE);
        }
    }

    public void showBanner(String content) {
        if (view == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        binding.valueText.setText(content);

        if (binding.secondPanel.getVisibility() != View.VISIBLE) {
            binding.secondPanel.setVisibility(View.VISIBLE);
        }
    }

    public void setBannerVisible(boolean isVisible) {
        if (view == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Hiding also clears the banner text, so a later show does not display stale content.
        binding.secondPanel.setVisibility(isVisible ? View.VISIBLE : View.GONE);

        if (!isVisible) {
            binding.valueText.setText("");
            binding.secondPanel.setVisibility(View.GONE);
        }
    }

    public void setBannerOffset(int offset) {
        if (view == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        // Top margin = 12 dp + offset, all other margins 0. Example: at 3x density, 12 dp is 36
        // px, so an offset of 40 gives 76 px.
        int gap = DensityUtil.dpToPx(12.0F);
        MarginUtil.setMargins(binding.bottomLayout, 0, gap + offset, 0, 0);
    }

    public void show(OnlineOption onlineOption, MatchTipResponse matchTipResponse, boolean needRefreshTimes) {
        logger.debug("show onlineOption:{}",onlineOption);

        // When the view is already visible, only firstPanel's state is refreshed; the animation,
        // tips and fade-ins are not restarted.
        if (view == null || view.getVisibility() == View.VISIBLE) {
            if (presenter.getOnlineOption() != null && presenter.getOnlineOption().isSpendPreferOption()) {
                binding.firstPanel.setVisibility(View.GONE);
                handler.postDelayed(hideTipRunnable, 10000);
            } else {
                if (binding.firstPanel.isShown()) {
                    binding.firstPanel.setVisibility(View.GONE);
                }
            }

            return;
        }

        // Assumes the presenter has a current user.
        isVcp = presenter.getCurrentUser().isVcp();
        isSVip = presenter.getCurrentUser().getIsSVip();

        bindGender(onlineOption);

        List<String> jsonPath = AccountInfoHelper.getInstance().getMatchAnimationJsonFiles();

        if (ListUtil.isEmpty(jsonPath)) { // 使用原来的动画
            binding.animationView.setAnimation(R.raw.search);
        } else {
            // One animation file is picked at random from the configured list.
            String url = jsonPath.get(RandomUtil.nextInt(jsonPath.size()));
            logger.debug("show lottie url:{}", url);
            LottieUtil.loadUrl(binding.animationView,url);
        }
        binding.animationView.setRepeatCount(ValueAnimator.INFINITE);
        binding.animationView.playAnimation();

        // A missing response, or one without a list, leaves the previous tips in place.
        if (matchTipResponse != null && matchTipResponse.getList() != null) {
            this.tipList = matchTipResponse.getList();
        }

        if (needRefreshTimes) {
            refreshTimes();
        }

        view.setVisibility(View.VISIBLE);

        // 开始任务
        isShowing = true;
        // The first tip appears after 200 ms.
        showTipAfter(200);

        // 开始动画
        DiscoverAnimationHelper.getInstance().fadeInViews(200, 0, null, view, binding.constraintContainer);
        // The bottom layout slides in from the controls distance, while the view and the container
        // fade in place.
        DiscoverAnimationHelper.getInstance().fadeInViews(200, DensityUtil.getDimen(R.dimen.discover_controls_distance), null, binding.bottomLayout);

        // For spend-prefer options firstPanel appears 10 s later unless it is already shown;
        // otherwise it is hidden.
        if (presenter.getOnlineOption() != null && presenter.getOnlineOption().isSpendPreferOption()) {
            if (!binding.firstPanel.isShown()) {
                handler.postDelayed(hideTipRunnable, 10000);
            }
        } else {
            if (binding.firstPanel.isShown()) {
                binding.firstPanel.setVisibility(View.GONE);
            }
        }

        // The settings entry shows only when a config exists and its switch is on.
        if (presenter.getConfig() == null || !presenter.getConfig().cnVipSwitch()) {
            binding.listPanel.setVisibility(View.GONE);
        } else {
            binding.listPanel.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Does nothing without an option; otherwise the gender icon and label follow it.
     */
    public void bindGender(OnlineOption onlineOption) {
        if (onlineOption == null) {
            return;
        }

        if (binding == null) {
            return;
        }

        binding.secondIcon.setImageResource(onlineOption.getGender44Icon());
        binding.titleText.setText(onlineOption.getGenderOptionString());
    }
}
