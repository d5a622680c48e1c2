/*
 * Runs a lucky wheel screen. It reads a lottery source from the launching intent, binds views,
 * sizes the wheel and result overlay from the screen width, and then creates the presenter and
 * calls its onCreate. Wheel callbacks go to the presenter, and the presenter drives the screen
 * back through the View methods. A result first pops a large overlay. It then either flies the
 * icon to the score or gem counter, or opens a prize dialog, and both paths end with
 * presenter.onResultShown(). Closing is deferred: finish() waits for the presenter's finish event,
 * and back, close, a missing prize list and the PRIME prize all go through it.
 */
package com.obtafen.android.app.mvp.lucky;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.OvershootInterpolator;
import android.view.animation.ScaleAnimation;
import android.view.animation.TranslateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextSwitcher;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;
import androidx.core.text.TextUtilsCompat;
import androidx.lifecycle.Observer;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.LotteryInfo;
import com.obtafen.android.app.data.LotteryItem;
import com.obtafen.android.app.data.LotteryPrize;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.response.StartLotteryResponse;
import com.obtafen.android.app.modules.backpack.data.TicketType;
import com.obtafen.android.app.modules.backpack.ui.BackpackActivity;
import com.obtafen.android.app.mvp.common.BasePaymentActivity;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.store.StoreTip;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.LotteryGemInsufficientDialog;
import com.obtafen.android.app.widget.dialog.NewStyleBaseConfirmDialog;
import com.obtafen.android.app.widget.lottery.ILotteryView;
import com.obtafen.android.app.widget.lottery.LotteryView;

import java.util.Locale;

import lombok.extern.slf4j.Slf4j;

/**
 * Hosts the lucky wheel. Wheel events are handed to the presenter, and the presenter drives the
 * view back through the contract. Once the presenter exists, closing is routed through its finish
 * event.
 */
@Slf4j
public class LuckyWheelActivity extends BasePaymentActivity implements LuckyWheelContract.View {
    @BindView(R.id.lucky_wheel)
    LotteryView lotteryView;
    @BindView(R.id.content_tv)
    TextView contentTv;
    @BindView(R.id.off_countdown_tv)
    TextView offCountdownTv;
    @BindView(R.id.error_layout)
    FrameLayout errorLayout;

    @BindView(R.id.score_iv)
    ImageView scoreIv;
    @BindView(R.id.score_ts)
    TextSwitcher scoreTs;
    @BindView(R.id.gem_iv)
    ImageView gemsIv;
    @BindView(R.id.gem_ts)
    TextSwitcher gemsTs;
    @BindView(R.id.off_layout)
    LinearLayout offLayout;
    @BindView(R.id.off_tv)
    TextView offTv;

    @BindView(R.id.result_layout)
    LinearLayout resultLayout;
    @BindView(R.id.result_iv)
    ImageView resultIv;
    @BindView(R.id.result_tv)
    TextView resultTv;
    @BindView(R.id.result_space_view)
    View resultSpaceView;

    @BindView(R.id.content_layout)
    View mContentView;

    LuckyWheelContract.Presenter presenter;
    /**
     * Set from the "param_source" extra in onCreate and written back under the same key in
     * onSaveInstanceState.
     */
    AppConstant.LotterySource lotterySource = null;

    /**
     * Shared by both count switchers. Each call builds a fresh TextView, since a TextSwitcher asks
     * its factory for two children.
     */
    ViewSwitcher.ViewFactory viewFactory = this::createCountTextView;

    @Override
    protected void onCreate(@Nullable final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getIntent() != null) {
            final Intent intent = getIntent();
            // A missing or empty source closes through super.finish() directly, because the
            // overridden finish() returns without doing anything while the presenter is still
            // null. Returning here also skips layout and presenter setup.
            if (TextUtils.isEmpty(intent.getStringExtra("param_source"))) {
                super.finish();
                return;
            }
            // valueOf throws IllegalArgumentException if the extra names no LotterySource
            // constant.
            lotterySource = AppConstant.LotterySource.valueOf(intent.getStringExtra("param_source"));
        }

        setContentView(R.layout.activity_lucky_wheel);
        ButterKnife.bind(this);
        setupViews();
        // Created after the wheel listener is set; the listener reads this field only when the
        // wheel calls it.
        presenter = new LuckyWheelPresenter(this, this, lotterySource);
        presenter.onCreate();
    }

    private String formatCount(String count) {
        // For example, "12" becomes "x 12", the same shape that showOffCount builds by hand.
        return String.format("x %1$s", count);
    }

    private void setupViews() {
        scoreTs.setFactory(viewFactory);
        gemsTs.setFactory(viewFactory);

        // Wheel diameter is the screen width less a 32dp margin on each side. At 1080px and
        // density 3 that is 1080 - 2*96 = 888px, and the result overlay gets the same height.
        int diameter = WindowUtil.getScreenWidth() - DensityUtil.dpToPx(32f) * 2;
        lotteryView.getLayoutParams().height = diameter;
        resultLayout.getLayoutParams().height = diameter;
        // Spacer is half of what is left after 160dp, minus 20dp. At density 3: (888 - 480) / 2 -
        // 60 = 144px.
        resultSpaceView.getLayoutParams().height = (diameter - DensityUtil.dpToPx(160f)) / 2 - DensityUtil.dpToPx(20f);

        // Posted so that offTv has been laid out and its screen position and width are real when
        // the countdown is aligned.
        postAlignOffCountdown();

        lotteryView.setOnLotteryViewEvent(new ILotteryView.OnLotteryViewEvent() {
            @Override
            public boolean canStartLottery() {
                // Speed 0 is passed, and the presenter's boolean is returned to the wheel as the
                // answer to whether a spin may start.
                return presenter.startLottery(0);
            }

            @Override
            public void onLotteryStart() {

            }

            @Override
            public void onLotteryWin(final LotteryItem item) {
                animateResultToCounter(item);
            }

            @Override
            public void onLotteryResult(final LotteryItem item) {
                // Fires first and pops the large result. onLotteryWin then moves the result to its
                // counter.
                showLargeResult(item);
            }

            @Override
            public void onLotterySliceSelected(final int result) {

            }
        });
    }

    private void postAlignOffCountdown() {
        offTv.post(this::alignOffCountdown);
    }

    // Centers the countdown label above the off count, mirrored for right-to-left locales.
    private void alignOffCountdown() {
        int[] loc = new int[2];
        // Margin start is offTv's centre minus half the countdown width minus 7dp. In LTR, x=500
        // with width 100, countdown width 60 and 7dp=21px gives 500 + 50 - 30 - 21 = 499.
        this.offTv.getLocationOnScreen(loc);
        final RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) this.offCountdownTv.getLayoutParams();
        if (TextUtilsCompat.getLayoutDirectionFromLocale(Locale.getDefault()) == View.LAYOUT_DIRECTION_RTL) {
            // In RTL the start margin counts from the right edge, so the same centre is measured
            // as screen width minus the left x minus the half widths.
            layoutParams.setMarginStart(WindowUtil.getScreenWidth() - loc[0] - this.offTv.getWidth() / 2 - this.offCountdownTv.getWidth() / 2 - DensityUtil.dpToPx(7f));
        } else {
            layoutParams.setMarginStart(loc[0] + this.offTv.getWidth() / 2 - this.offCountdownTv.getWidth() / 2 - DensityUtil.dpToPx(7f));
        }
        this.offCountdownTv.setLayoutParams(layoutParams);
    }

    private View createCountTextView() {
        final TextView tv = new TextView(this);
        tv.setTextSize(16f);
        tv.setTextColor(ContextCompat.getColor(this, android.R.color.white));
        return tv;
    }

    /**
     * Callback from the prize dialog. Relation types other than PRIME and GIFT_DISCOUNT do nothing
     * here.
     */
    private void handlePrizeAction(LotteryPrize prize) {
        switch (prize.getRelationType()) {
            case PRIME:
                BackpackActivity.start(this, TicketType.PrimeTrial);
                // Goes through the overridden finish(), so the screen closes only when the
                // presenter's finish event fires.
                finish();
                StatisticUtils.onEvent("BACKPACK_ENTER")
                        .addParam("source", "subscribe_popup")
                        .send();
                break;
            case GIFT_DISCOUNT:
                presenter.applyGiftDiscount(prize);
                break;
        }
    }

    /**
     * Reached from onActivityResult for request 111. On success it reopens the dialog only when
     * the last response's prize is a gift discount; a failure, no response or no prize does
     * nothing.
     */
    private void handleCouponResult(boolean applySuccess) {
        if (!applySuccess){
            return;
        }
        StartLotteryResponse response = presenter.getLastResponse();
        if (response == null || response.getPrize() == null) {
            return;
        }
        if (response.getPrize().getRelationType() == LotteryItem.RelationType.GIFT_DISCOUNT) {
            showPrizeDialog(response.getPrize());
        }
    }

    private void showPrizeDialog(LotteryPrize prize) {
        // Coupon prizes skip the dialog and go straight to the presenter's purchase. Every other
        // type shows the result dialog with handlePrizeAction as its action.
        if (prize.getRelationType() == LotteryItem.RelationType.COUPON) {
            presenter.purchaseCoupon(prize);
            return;
        }
        LuckyResultDialog.showPrizeDialog(getSupportFragmentManager(), prize, this::handlePrizeAction);
    }

    private void showLargeResult(final LotteryItem item) {
        if (ActivityUtil.isActivityInvalid(this)) {
            return;
        }
        resultLayout.setVisibility(View.VISIBLE);
        resultIv.setVisibility(View.VISIBLE);
        resultTv.setVisibility(View.VISIBLE);
        // -1 marks an item with no bundled large icon, so its icon is loaded through the image
        // loader instead.
        if (item.getLargeIconResId() == -1) {
            ImageUtils.getInstance().load(resultIv, item.getIcon());
        } else {
            resultIv.setImageResource(item.getLargeIconResId());
        }
        resultTv.setText(item.getText());

        // Scales the overlay from 0 to full size over 300 ms; the overshoot makes it pop slightly
        // past full size before settling.
        final ObjectAnimator animatorX = ObjectAnimator.ofFloat(resultLayout, "scaleX", 0, 1);
        final ObjectAnimator animatorY = ObjectAnimator.ofFloat(resultLayout, "scaleY", 0, 1);
        final AnimatorSet animatorSet = new AnimatorSet();
        animatorSet.setInterpolator(new OvershootInterpolator());
        animatorSet.setDuration(300);
        animatorSet.playTogether(animatorX, animatorY);
        animatorSet.start();
    }

    private void animateResultToCounter(final LotteryItem item) {
        if (ActivityUtil.isActivityInvalid(this)) {
            return;
        }
        // Only the icon flies to the counter, so the caption is hidden first.
        resultTv.setVisibility(View.GONE);
        View dstView = null;
        switch (item.getRelationType()) {
            case SCORE:
                dstView = scoreIv;
                break;
            case COIN:
                dstView = gemsIv;
                break;
        }

        // Prizes that are neither SCORE nor COIN have no counter to fly to. The overlay closes at
        // once and the prize dialog opens for the last response's prize.
        if (dstView == null) {
            resultIv.setVisibility(View.GONE);
            resultLayout.setVisibility(View.GONE);
            showPrizeDialog(presenter.getLastResponse().getPrize());
            presenter.onResultShown();
            return;
        }

        int[] loc = new int[2];
        dstView.getLocationOnScreen(loc);
        final int x = loc[0];
        final int y = loc[1];

        resultIv.getLocationOnScreen(loc);
        final int sx = loc[0];
        final int sy = loc[1];

        // Without a pivot the scale works from the icon's top-left corner, and the translation is
        // the gap between the two top-left corners on screen. An icon at (400, 900) and a counter
        // at (100, 200) move by (-300, -700) while shrinking to a quarter and fading to 0.3.
        ScaleAnimation sanim = new ScaleAnimation(1, 0.25f, 1, 0.25f);
        TranslateAnimation tanim = new TranslateAnimation(0, x - sx, 0, y - sy);
        AlphaAnimation aanim = new AlphaAnimation(1, 0.3f);
        // true makes all three child animations share the set's interpolator, and the 600 ms
        // duration is applied to each of them.
        AnimationSet animationSet = new AnimationSet(true);
        animationSet.addAnimation(sanim);
        animationSet.addAnimation(tanim);
        animationSet.addAnimation(aanim);
        animationSet.setDuration(600);
        animationSet.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(final Animation animation) {

            }

            @Override
            public void onAnimationEnd(final Animation animation) {
                // resultIv is null once the bindings have been cleared, so a late end callback
                // returns without touching views or the presenter.
                if (LuckyWheelActivity.this.resultIv == null) {
                    return;
                }
                resultIv.setVisibility(View.GONE);
                resultLayout.setVisibility(View.GONE);
                StartLotteryResponse response = presenter.getLastResponse();
                switch (item.getRelationType()) {
                    case SCORE:
                        // The counter shows the running total from the last response rather than
                        // adding the prize amount. setText animates the switch.
                        scoreTs.setText(formatCount(String.valueOf(response.getScoreTotal())));
                        break;
                    case COIN:
                        gemsTs.setText(formatCount(String.valueOf(response.getCoinTotal())));
                        break;
                }
                presenter.onResultShown();
            }

            @Override
            public void onAnimationRepeat(final Animation animation) {

            }
        });
        resultIv.startAnimation(animationSet);
    }

    @Override
    public void showUserInfo(final OldUser user) {
        // setCurrentText replaces the value without the switch animation, unlike the setText used
        // after a win.
        scoreTs.setCurrentText(formatCount(String.valueOf(user.getMatchScore())));
        gemsTs.setCurrentText(formatCount(String.valueOf(user.getMoney())));
    }

    @Override
    public void showOffCount(final boolean visible, final int count) {
        final String offText = "x " + count;
        offTv.setText(offText);
        // INVISIBLE keeps the countdown's space, so the off count layout does not shift when the
        // countdown is hidden.
        offCountdownTv.setVisibility(visible ? View.VISIBLE : View.INVISIBLE);
        offLayout.setVisibility(View.VISIBLE);
    }

    @Override
    public void showGems(final String gems, final boolean animated) {
        String text = formatCount(gems);
        // Animated updates go through setText so the switcher plays its change; the other branch
        // replaces the text silently.
        if (animated) {
            gemsTs.setText(text);
        } else {
            gemsTs.setCurrentText(text);
        }
    }

    @Override
    public void spinTo(final int index, final StartLotteryResponse response) {
        lotteryView.startLottery(index);
    }

    @Override
    public void showError() {
        // The error layout stays for 2000 ms. The 0-to-1 ValueAnimator serves only as a timer
        // whose end hides the layout again.
        lotteryView.startLotteryWithError();
        errorLayout.setVisibility(View.VISIBLE);
        ValueAnimator animator = ValueAnimator.ofInt(0, 1);
        animator.setDuration(2000);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(final Animator animation) {
                errorLayout.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    @Override
    protected void onDestroy() {
        // The presenter is null when onCreate left early over a missing source.
        if (presenter != null) {
            presenter.onDestroy();
        }
        super.onDestroy();
    }

    @Override
    protected void onSaveInstanceState(@NonNull final Bundle bundle) {
        super.onSaveInstanceState(bundle);
        bundle.putString("param_source", lotterySource.name());
    }

    @Override
    protected void onStart() {
        super.onStart();
        if (presenter != null) {
            presenter.onStart();
        }
    }

    @Override
    protected void onStop() {
        if (presenter != null) {
            presenter.onStop();
        }
        super.onStop();
    }

    // The activity only closes once the presenter signals through its finish event.
    @Override
    public void finish() {
        if (presenter == null) {
            return;
        }
        // Each call registers another observer on the activity's lifecycle. If the event already
        // holds a value, LiveData delivers it once the activity is started, and the close then
        // goes ahead at once.
        presenter.getFinishEvent().observe(this, new Observer<Boolean>() {
            @Override
            public void onChanged(final Boolean aBoolean) {
                // Closes only while the content view is still bound and the presenter is present.
                boolean shouldFinish = mContentView != null && presenter != null;
                if (!shouldFinish) {
                    return;
                }
                LuckyWheelActivity.super.finish();
            }
        });

    }

    @Override
    public void setLotteryInfo(final LotteryInfo info) {
        // A null info or a null prize list closes the screen through the deferred finish().
        if (info == null || info.getPrizeList() == null) {
            finish();
            return;
        }
        lotteryView.setBonusList(info.getPrizeList());
    }

    @Override
    public void openGiftStore() {
        ActivityUtil.openStoreForPurchase(this, AppConstant.EnterSource.roll, StoreTip.gift_female, true);
    }

    @Override
    public void onGiftReceived(@NonNull final Gift gift) {

    }

    protected void onPaymentSuccess() {

    }

    protected void onPaymentFailed() {

    }

    /**
     * The lint check is suppressed because super.onBackPressed() is never called. Back goes
     * through the deferred finish() instead.
     */
    @SuppressLint("MissingSuperCall")
    @Override
    public void onBackPressed() {
        finish();
    }

    @Override
    protected void onActivityResult(final int requestCode, final int resultCode, @Nullable final Intent data) {
        // Request 111 is treated as a coupon outcome, with RESULT_OK counting as success; all
        // results still reach the superclass afterwards.
        if (111 == requestCode) {
            handleCouponResult(resultCode == RESULT_OK);
        }
        super.onActivityResult(requestCode, resultCode, data);
    }

    @OnClick(R.id.close_btn)
    public void onClickClose() {
        finish();
    }

    @OnClick(R.id.off_layout)
    public void onCouponClicked() {
        // Extra guard on top of the binding's debouncing listener, so a quick second tap does not
        // open the backpack twice.
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        BackpackActivity.start(this, TicketType.CallCoupon);
    }

    @Override
    public void setContent(final CharSequence content) {
        contentTv.setText(content);
    }

    @Override
    public void setSpinEnabled(final boolean enabled) {
        // The enabled flag maps to the wheel's free-spin visibility.
        lotteryView.setFreeVisible(enabled);
    }

    @Override
    public void showGemInsufficient(int requiredGems, int currentGems) {
        LotteryGemInsufficientDialog dialog = new LotteryGemInsufficientDialog();
        dialog.setConfirmListener(new NewStyleBaseConfirmDialog.ListenerAdapter() {
            @Override
            public boolean canDismissOnConfirm() {
                // Both branches return true, so the dialog always dismisses on confirm. Recharge
                // opens only while the activity is still valid.
                if (ActivityUtil.isActivityInvalid(LuckyWheelActivity.this)) {
                    return true;
                }

                ActivityUtil.openQuickRechargeForPurchase(LuckyWheelActivity.this, AppConstant.EnterSource.roll, currentGems, requiredGems, "", null);
                return true;
            }
        });
        dialog.show(getSupportFragmentManager());
    }

    @Override
    public void showCountdown(final String value) {
        this.offCountdownTv.setText(value);
    }
}
