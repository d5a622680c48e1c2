/*
 * Shows the free-coins reward-ad dialog. It draws a progress bar of completed ad watches, a claim
 * button that stays disabled while a cooldown counts down, an underlined redeem link and three
 * random avatars. Call setListener, setPresenter and setDialogData before the view is created,
 * because onViewCreated reads user, adSource and the flags. onViewCreated registers on the
 * EventBus and pauses the presenter, and onDestroyView undoes both and cancels the timers.
 * refreshUi reads counts and remaining time from AdMaxConfigHelper; it runs at creation, on
 * FreeCoinsCompleteTimeUpEvent and when the cooldown ends. Claim and redeem go to the Listener,
 * and each show and click is sent as a statistics event.
 */
package com.obtafen.android.app.modules.ads.dialog;

import android.animation.ValueAnimator;
import android.app.Dialog;
import android.graphics.Paint;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.data.AdMaxConfig;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.event.FreeCoinsCompleteTimeUpEvent;
import com.obtafen.android.app.helper.AdMaxConfigHelper;
import com.obtafen.android.app.helper.RewardAdHelper;
import com.obtafen.android.app.mvp.discover.DiscoverContract;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogRewardAdMainBinding;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class RewardAdMainDialog extends BaseDialog {

    private static final Logger logger = LoggerFactory.getLogger(RewardAdMainDialog.class);
    /**
     * Passed unchanged into every statistics event and into Listener.onClaim; it is set only
     * through setDialogData.
     */
    private String adSource;

    /**
     * Callbacks run after a user action has passed the double-click guard; onClaim runs only after
     * the dialog has been dismissed.
     */
    public interface Listener {
        /**
         * redeem click
         */
        void onRedeem();

        /**
         * claim click, with the reward ad unit id
         */
        void onClaim(String unitId, String adSource);
    }

    private Listener listener;
    /**
     * Paused while the dialog's view exists and resumed when it is destroyed; a null presenter
     * skips both calls.
     */
    private DiscoverContract.Presenter presenter;
    private DialogRewardAdMainBinding binding;
    /**
     * While null, refreshUi and setupAvatars return without touching any view.
     */
    private OldUser user;
    /**
     * Both animated and progressEnabled must be true for the progress bar to grow with an
     * animation instead of jumping.
     */
    private boolean animated;
    private boolean progressEnabled;
    private boolean allowSkip;
    /**
     * Copied from the config on each refreshUi and reused by the statistics events; both stay 0
     * until the first refresh finds config.
     */
    private int completeCurrentCount;
    private int completeTotalCount;

    /**
     * Cooldown left in seconds, as the timer multiplies it by 1000; a positive value disables
     * claim and sets the event status to "cooling" or "cd".
     */
    private long remainTime;
    /**
     * Replaced on every refreshUi that finds a cooldown; the old timer is cancelled first so that
     * two countdowns never write the label.
     */
    private CountDownTimer cooldownTimer;
    private CountDownTimer backupTimer;
    /**
     * The count seen at the previous refresh. It starts at 0, so the first refresh that shows
     * progress can animate up from an empty bar.
     */
    private int lastCompleteCount;

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    protected int getLayoutResId() {
        return 2131558723;
    }

    public void setPresenter(DiscoverContract.Presenter presenter) {
        this.presenter = presenter;
    }

    /**
     * Only stores values and does not redraw, so calls made after the view exists take effect at
     * the next refreshUi.
     */
    public void setDialogData(OldUser user, boolean animated, boolean progressEnabled, boolean allowSkip, String adSource) {
        this.user = user;
        this.animated = animated;
        this.progressEnabled = progressEnabled;
        this.allowSkip = allowSkip;
        this.adSource = adSource;
    }

    /**
     * Delivered on the main thread because refreshUi changes views; it arrives only between
     * onViewCreated and onDestroyView, while registered.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void freeCoinsCompleteTimeUp(FreeCoinsCompleteTimeUpEvent event) {
        refreshUi();
    }

    @NonNull
    @Override
    public Dialog onCreateDialog(@Nullable Bundle savedInstanceState) {
        Dialog dialog = super.onCreateDialog(savedInstanceState);
        if (dialog.getWindow() != null) {
            // Darkens the screen behind the dialog to 90% dim.
            dialog.getWindow().setDimAmount(0.9f);
        }
        return dialog;
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = super.onCreateView(inflater, container, savedInstanceState);
        // Binds to the view that the superclass inflated, so that view must hold the ids of
        // DialogRewardAdMainBinding.
        binding = DialogRewardAdMainBinding.bind(view);
        return binding.getRoot();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Undoes the EventBus registration and the presenter pause made in onViewCreated.
        if (EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
        if (presenter != null) {
            presenter.resume();
        }
        // Cancelling stops later onTick and onFinish calls, so a finished countdown cannot run
        // refreshUi after the view is gone.
        if (cooldownTimer != null) {
            cooldownTimer.cancel();
            cooldownTimer = null;
        }
        if (backupTimer != null) {
            backupTimer.cancel();
            backupTimer = null;
        }
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Checked first because EventBus throws when the same subscriber registers twice.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        if (presenter != null) {
            presenter.pause();
        }
        binding.viewDismiss.setOnClickListener(this::onDismissClick);
        binding.ivClose.setOnClickListener(this::onCloseClick);
        binding.tvRedeem.setOnClickListener(this::onRedeemClick);
        binding.llClaim.setOnClickListener(this::onClaimClick);
        // ORs in the underline flag so the flags already on the text are kept.
        binding.tvRedeem.setPaintFlags(binding.tvRedeem.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
        // Must run before the show event, because it fills remainTime and the counts used for
        // ad_status and ad_schedule.
        refreshUi();

        // The lists are rebuilt before each pick, because setupAvatars removes entries from them.
        initAvatarIds();
        setupAvatars();

        String adStatus = remainTime > 0 ? "cooling" : "normal";
        String adSchdeule = completeCurrentCount + "/" + completeTotalCount;
        StatisticUtils.event("AD_ALERT_SHOW")
                .put("ad_source", adSource)
                .put("ad_type", "rv_freecoins")
                .put("ad_status", adStatus)
                .put("ad_schedule", adSchdeule)
                .send();

    }

    private void onDismissClick(View view) {
        close();
    }

    /**
     * A second tap inside DoubleClickUtil's window is ignored, so the dismiss and the "close"
     * event happen once.
     */
    public void close() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        dismiss();
        trackAlertClick("close");
    }


    public void claim() {
        doClaim(false);
    }

    private void doClaim(boolean auto) {

        // 防误触
        if (DoubleClickUtil.isFastDoubleClick()) {
            // Guards against accidental double taps.
            return;
        }

        // If the ad for the unlimited unit is not loaded, a toast shows, the dialog stays open and
        // no click event is sent.
        if (!RewardAdHelper.getInstance().isAdReady(AdMaxConfigHelper.getInstance().getUnlimitedRvcAdId())) {
            ToastUtils.showShort(2131951662);
            return;
        }

        // Dismisses first, then tracks, then hands the same unit id that was checked above to the
        // listener.
        dismiss();
        trackAlertClick("claim");

        if (listener != null) {
            listener.onClaim(AdMaxConfigHelper.getInstance().getUnlimitedRvcAdId(), adSource);
        }
    }

    private void onCloseClick(View view) {
        close();
    }

    private void onRedeemClick(View view) {
        redeem();
    }

    /**
     * Unlike claim, this keeps the dialog open and sends the "redeem" event even when no listener
     * is set.
     */
    public void redeem() {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }
        if (listener != null) {
            listener.onRedeem();
        }
        // 打点
        trackAlertClick("redeem");
    }

    private void onClaimClick(View view) {
        claim();
    }

    /**
     * Recomputes text, bar width and claim state from the current config, and returns with no
     * change if binding, user or config is missing.
     */
    private void refreshUi() {

        AdMaxConfig.FreeCoinsRewardAd ad = AdMaxConfigHelper.getInstance().getFreeCoinsRewardAd();
        if (binding == null || user == null || ad == null) {
            return;
        }

        int rewardScore = AdMaxConfigHelper.getInstance().getFreeCoinsRewardScore();

        binding.tvDescription.setText(ResourceUtil.getString(2131953672, rewardScore));
        SpannableUtil.applySpans(binding.tvDescription);

        completeCurrentCount = ad.getCompleteCurrentCount();
        completeTotalCount = ad.getCompleteTotalCount();

        // Widest bar in pixels: the screen width minus two each of three dimension resources and
        // one more dimension.
        int displayMaxWidth = WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(2131165473) * 2 - DensityUtil.getDimensionPixelSize(2131165942) * 2 - DensityUtil.getDimensionPixelSize(2131165474) * 2 - DensityUtil.getDimensionPixelSize(2131166222);
        // Multiplies before dividing so integer math keeps precision; for example, a max of 600 at
        // 2/5 gives 1200/5 = 240.
        int width = displayMaxWidth * completeCurrentCount / completeTotalCount;
        String countText = "(" + completeCurrentCount + "/" + completeTotalCount + ")";

        binding.tvProgressCount.setText(countText);
        // At zero completions the bar image is hidden rather than drawn with zero width.
        binding.ivProgressBar.setVisibility(completeCurrentCount == 0 ? View.GONE : View.VISIBLE);

        // Read before the animation branch, and kept in the field for the claim state and the
        // statistics.
        remainTime = ad.remainPlayTime();

        // Animates only when the count grew since the last refresh; a first show, a drop or no
        // change sets the width directly.
        if (animated && progressEnabled && completeCurrentCount > lastCompleteCount) {
            int lastWidth = displayMaxWidth * lastCompleteCount / completeTotalCount;
            // Integer rounding can give equal widths for different counts, and in that case the
            // width is set without animating.
            if (width > lastWidth) {
                ValueAnimator animator = ValueAnimator.ofFloat(0f, 1f);
                animator.setDuration(300);
                animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
                    @Override
                    public void onAnimationUpdate(ValueAnimator animation) {
                        if (binding == null) {
                            return;
                        }
                        float valueFraction = (float) animation.getAnimatedValue();
                        // Interpolates over 300 ms; with lastWidth 120, width 240 and fraction 0.5
                        // it sets 120 + 120 * 0.5 = 180.
                        int animWidth = (int) (lastWidth + (width - lastWidth) * valueFraction);
                        MarginUtil.setViewWidth(binding.viewProgress, animWidth);
                    }
                });
                animator.start();
            } else {
                MarginUtil.setViewWidth(binding.viewProgress, width);
            }
        } else {
            MarginUtil.setViewWidth(binding.viewProgress, width);
        }

        // During the cooldown, both the label and its container stop taking clicks and switch to
        // the disabled colour and background.
        if (remainTime > 0) {
            binding.tvClaim.setClickable(false);
            binding.tvClaim.setTextColor(ResourceUtil.getColor(2131099965));
            binding.llClaimBg.setBackgroundResource(2131232253);
            binding.llClaim.setClickable(false);
            if (cooldownTimer != null) {
                cooldownTimer.cancel();
            }
            // Counts down remainTime seconds in 1 s ticks, and each tick writes the formatted
            // remaining time into the claim label.
            cooldownTimer = new CountDownTimer(remainTime * 1000, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (binding != null) {
                        binding.tvClaim.setText(ResourceUtil.getString(2131951952, TimeUtil.formatTime(millisUntilFinished, 3)));
                    }
                }

                @Override
                public void onFinish() {
                    // Runs a new refresh: if the config now reports no time left, claim is
                    // enabled; otherwise a fresh countdown starts.
                    refreshUi();
                }
            };
            cooldownTimer.start();
        } else {
            binding.tvClaim.setClickable(true);
            binding.tvClaim.setTextColor(ResourceUtil.getColor(2131099777));
            binding.llClaimBg.setBackgroundResource(2131232254);
            binding.llClaim.setClickable(true);
            binding.tvClaim.setText(2131953969);
        }

        // Saved so the next refresh can tell whether the count grew and animate from the old
        // width.
        lastCompleteCount = completeCurrentCount;
    }

    private void trackAlertClick(String action) {
        // Uses "cd" and "watch", not the "cooling" and "normal" values that the show event sends.
        String status = remainTime > 0 ? "cd" : "watch";
        String adSchedule = completeCurrentCount + "/" + completeTotalCount;
        StatisticUtils.event("AD_ALERT_CLICK")
                .put("ad_source", adSource)
                .put("ad_status", status)
                .put("ad_schedule", adSchedule)
                .put("ad_type", "rv_freecoins")
                .put("ad_alert_action", action)
                .send();
    }


    /**
     * Pools of avatar drawables, 15 per gender, filled by initAvatarIds and shrunk by
     * setupAvatars.
     */
    private ArrayList<Integer> maleAvatarIds = new ArrayList<>();
    private List<Integer> femaleAvatarIds = new ArrayList<>();

    private void initAvatarIds() {
        List<Integer> maleAvatarIdsIndex = Arrays.asList(2131231838, 2131231839, 2131231845, 2131231846, 2131231847, 2131231848,
                2131231849, 2131231850, 2131231851, 2131231852, 2131231840, 2131231841, 2131231842, 2131231843, 2131231844);
        maleAvatarIds = new ArrayList<>(maleAvatarIdsIndex);

        List<Integer> femaleAvatarIdsIndex = Arrays.asList(2131231868, 2131231869, 2131231875, 2131231876, 2131231877, 2131231878,
                2131231879, 2131231880, 2131231881, 2131231882, 2131231870, 2131231871, 2131231872, 2131231873, 2131231874);
        femaleAvatarIds = new ArrayList<>(femaleAvatarIdsIndex);
    }

    /**
     * Picks three distinct avatars from the pool that matches the user's gender by removing each
     * pick before the next draw; the bound shrinks 14, 13, 12 as the list shrinks.
     */
    private void setupAvatars() {
        if (binding == null || user == null) {
            return;
        }
        int index1 = RandomUtil.nextInt(14);
        try {
            if (user.isMale()) {
                binding.ivAvatarFirst.setImageResource(maleAvatarIds.get(index1));
                // index1 is a primitive int, so this calls remove(int index) and drops the drawn
                // entry, not an element equal to the value.
                maleAvatarIds.remove(index1);

                int index2 = RandomUtil.nextInt(13);
                binding.ivAvatarSecond.setImageResource(maleAvatarIds.get(index2));
                maleAvatarIds.remove(index2);

                int index3 = RandomUtil.nextInt(12);
                binding.ivAvatarThird.setImageResource(maleAvatarIds.get(index3));
            } else {
                binding.ivAvatarFirst.setImageResource(femaleAvatarIds.get(index1));
                femaleAvatarIds.remove(index1);

                int index2 = RandomUtil.nextInt(13);
                binding.ivAvatarSecond.setImageResource(femaleAvatarIds.get(index2));
                femaleAvatarIds.remove(index2);

                int index3 = RandomUtil.nextInt(12);
                binding.ivAvatarThird.setImageResource(femaleAvatarIds.get(index3));
            }

        } catch (Exception e) {

        }
    }
}
