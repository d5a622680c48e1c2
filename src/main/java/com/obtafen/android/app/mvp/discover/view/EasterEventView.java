/*
 * Drives a timed lottery round on the discover screen: a countdown ring, a scroll animation, a
 * loading animation, one result animation, and a result card whose confirm tap sends the claim.
 * startCountdown starts the round. When the scroll animation ends, the Listener's onScrollEnd is
 * called. setLotteryResult then stores claimId and matchLottery, which playResultAnim and
 * updateResultContent read. Delayed steps are posted on one Handler, and reset cancels them
 * together with the countdown.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.CountDownTimer;
import android.os.Handler;
import android.text.TextUtils;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.airbnb.lottie.LottieAnimationView;
import com.github.lzyzsd.circleprogress.DonutProgress;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.response.EasterMatchLotteryResponse;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.WindowUtil;

public class EasterEventView implements BaseDiscoverView {

    @BindView(R.id.dp_easter_event_progress) DonutProgress mProgress;
    @BindView(R.id.tv_easter_event_time) TextView mTime;
    @BindView(R.id.lav_easter_event_loading) LottieAnimationView mLoadingAnim;
    @BindView(R.id.lav_easter_event_scroll) LottieAnimationView mScrollAnim;
    @BindView(R.id.lav_easter_event_result_gem) LottieAnimationView mResultGemAnim;
    @BindView(R.id.lav_easter_event_result_coin) LottieAnimationView mResultCoinAnim;
    @BindView(R.id.lav_easter_event_result_empty) LottieAnimationView mResultEmptyAnim;
    @BindView(R.id.ll_easter_event_progress) View mProgressContent;
    @BindView(R.id.ll_easter_event_result) View mResultContent;
    @BindView(R.id.tv_easter_event_result_des) TextView mResultDes;
    @BindView(R.id.tv_easter_event_result_confirm) TextView mResultConfirm;

    private Listener listener;
    private View rootView;
    private CountDownTimer countDownTimer;
    private Handler handler;
    /**
     * animStartTime is stamped when loading starts, and setLotteryResult uses it to keep the
     * loading animation up for at least 1000 ms. A claimId of 0 blocks the confirm tap, and any
     * value at or below 0 plays the empty animation.
     */
    private long animStartTime, claimId;
    /**
     * Null means no prize: playResultAnim plays the empty animation, and updateResultContent
     * slides the card out instead of filling it.
     */
    private EasterMatchLotteryResponse.MatchLottery matchLottery;

    // 显示领取提示
    private Runnable showDescRunnable = new Runnable() {
        @Override
        public void run() {
            updateResultContent(true);
        }
    };

    // 开始抽奖结果动画
    private Runnable showLotteryRunnable = new Runnable() {
        @Override
        public void run() {
            playResultAnim();
        }
    };

    public EasterEventView(View rootView) {
        this.rootView = rootView;
        ButterKnife.bind(this, rootView);
        handler = new Handler();
        MarginUtil.setMargin(mScrollAnim, WindowUtil.getScreenWidth(), WindowUtil.getScreenWidth());
        MarginUtil.setMargin(mLoadingAnim, WindowUtil.getScreenWidth(), WindowUtil.getScreenWidth());
        MarginUtil.setMargin(mResultGemAnim, WindowUtil.getScreenWidth(), WindowUtil.getScreenWidth());
        MarginUtil.setMargin(mResultCoinAnim, WindowUtil.getScreenWidth(), WindowUtil.getScreenWidth());
        MarginUtil.setMargin(mResultEmptyAnim, WindowUtil.getScreenWidth(), WindowUtil.getScreenWidth());

        // 抽奖动画播放完毕
        mScrollAnim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Loading starts, onScrollEnd is called and animStartTime is stamped only when a
                // listener is set; without one, the scroll animation just stays on its last frame.
                if (mScrollAnim == null) {
                    return;
                }
                if (listener != null) {
                    mScrollAnim.setVisibility(View.GONE);
                    mLoadingAnim.setVisibility(View.VISIBLE);
                    mLoadingAnim.playAnimation();
                    listener.onScrollEnd();
                    animStartTime = TimeUtil.currentTimeMillis();
                }
            }
        });

        // 结果动画播放完毕后隐藏
        hideOnAnimEnd(mResultGemAnim);
        hideOnAnimEnd(mResultCoinAnim);
        hideOnAnimEnd(mResultEmptyAnim);
    }

    /**
     * Picks the result animation. The empty one plays when claimId is at or below 0 or no lottery
     * was given. Otherwise relation type 1 plays gems, 2 plays coins, and any other type plays
     * none. Only this non-empty branch posts the result card, 1500 ms later, replacing any card
     * already pending.
     */
    private void playResultAnim() {
        if (mLoadingAnim == null) {
            return;
        }
        mLoadingAnim.setVisibility(View.GONE);
        if (claimId <= 0 || matchLottery == null) {
            mResultGemAnim.setVisibility(View.GONE);
            mResultEmptyAnim.setVisibility(View.VISIBLE);
            mResultEmptyAnim.playAnimation();
            mResultCoinAnim.setVisibility(View.GONE);
        } else {
            switch (matchLottery.getRelationType()) {
                case 1:
                    mResultGemAnim.setVisibility(View.VISIBLE);
                    mResultGemAnim.playAnimation();
                    mResultEmptyAnim.setVisibility(View.GONE);
                    mResultCoinAnim.setVisibility(View.GONE);
                    break;
                case 2:
                    mResultGemAnim.setVisibility(View.GONE);
                    mResultEmptyAnim.setVisibility(View.GONE);
                    mResultCoinAnim.setVisibility(View.VISIBLE);
                    mResultCoinAnim.playAnimation();
                    break;
                default:
                    mResultGemAnim.setVisibility(View.GONE);
                    mResultEmptyAnim.setVisibility(View.GONE);
                    mResultCoinAnim.setVisibility(View.GONE);
                    break;
            }
            handler.removeCallbacks(showDescRunnable);
            handler.postDelayed(showDescRunnable, 1500);
        }
    }

    /**
     * Hides all five animations and rewinds each to frame 0, so the next round starts from its
     * first frame; startCountdown and reset both rely on this.
     */
    private void resetAnimations() {
        if (mLoadingAnim == null) {
            return;
        }
        mLoadingAnim.setVisibility(View.GONE);
        mScrollAnim.setVisibility(View.GONE);
        mResultGemAnim.setVisibility(View.GONE);
        mResultCoinAnim.setVisibility(View.GONE);
        mResultEmptyAnim.setVisibility(View.GONE);
        mLoadingAnim.setProgress(0);
        mScrollAnim.setProgress(0);
        mResultGemAnim.setProgress(0);
        mResultCoinAnim.setProgress(0);
        mResultEmptyAnim.setProgress(0);
    }

    /**
     * Each result animation hides itself once it finishes, which leaves the result card, if one is
     * shown, on screen.
     */
    private void hideOnAnimEnd(LottieAnimationView anim) {
        if (anim == null) {
            return;
        }
        anim.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (anim == null) {
                    return;
                }
                anim.setVisibility(View.GONE);
            }
        });
    }

    /**
     * true fills the card from matchLottery and animates it in. false, or a null lottery, animates
     * it out and makes rootView unclickable when that animation ends; this is skipped if the card
     * is already GONE.
     */
    private void updateResultContent(boolean show) {
        if (mResultContent == null) {
            return;
        }
        if (!show || matchLottery == null) {
            if (mResultContent.getVisibility() == View.GONE) {
                return;
            }
            Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.easter_event_result_content_out);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {
                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (mResultContent == null || rootView == null) {
                        return;
                    }
                    mResultContent.setVisibility(View.GONE);
                    rootView.setClickable(false);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {
                }
            });
            mResultContent.startAnimation(anim);
        } else {
            switch (matchLottery.getRelationType()) {
                case 1:
                    mResultDes.setText(ResourceUtil.getFormattedString(R.string.easter_event_result_des, ResourceUtil.getString(R.string.gems)));
                    mResultConfirm.setText(ResourceUtil.getFormattedString(R.string.easter_event_result_confirm_gem, matchLottery.getRelationValue()));
                    SpannableUtil.applyBold(mResultConfirm);
                    break;
                case 2:
                    mResultDes.setText(ResourceUtil.getFormattedString(R.string.easter_event_result_des, ResourceUtil.getString(R.string.coins)));
                    mResultConfirm.setText(ResourceUtil.getFormattedString(R.string.easter_event_result_confirm_coin, matchLottery.getRelationValue()));
                    SpannableUtil.applyUnderline(mResultConfirm);
                    break;
                default:
            }

            // If the description is empty, for example because the relation type was neither 1 nor
            // 2 and no earlier text is present, the card stays hidden.
            if (TextUtils.isEmpty(mResultDes.getText())) {
                return;
            }
            mResultContent.setVisibility(View.VISIBLE);
            Animation anim = AnimationUtils.loadAnimation(rootView.getContext(), R.anim.easter_event_result_content_in);
            mResultContent.startAnimation(anim);
            // A clickable root takes taps while the card is up. It is made unclickable again when
            // the card slides out, on reset, and at countdown start.
            rootView.setClickable(true);
        }
    }

    @Override
    public void destroy() {
        // reset must run while rootView is still set, because it returns early once rootView is
        // null.
        reset();
        this.rootView = null;
    }

    /**
     * Cancels the countdown and both pending runnables, clears the ring, label and animations, and
     * hides the whole view. claimId and matchLottery keep their values.
     */
    public void reset() {
        if (rootView == null) {
            return;
        }
        mProgressContent.setVisibility(View.GONE);
        mResultContent.setVisibility(View.GONE);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        if (handler != null) {
            handler.removeCallbacks(showDescRunnable);
            handler.removeCallbacks(showLotteryRunnable);
        }
        mProgress.setProgress(0);
        mTime.setVisibility(View.GONE);
        resetAnimations();
        rootView.setClickable(false);
        rootView.setVisibility(View.GONE);
    }

    public void hideLoading() {
        if (mLoadingAnim == null) {
            return;
        }
        mLoadingAnim.setVisibility(View.GONE);
    }

    /**
     * Expects a non-null result. If less than 1000 ms have passed since loading began, the result
     * animation waits out the rest: a result arriving 400 ms in plays 600 ms later. Otherwise it
     * plays at once.
     */
    public void setLotteryResult(EasterMatchLotteryResponse result) {
        claimId = result.getClaimId();
        matchLottery = result.getMatchLottery();
        long duration = TimeUtil.currentTimeMillis() - animStartTime;
        if (duration < 1000) {
            if (handler != null) {
                handler.removeCallbacks(showLotteryRunnable);
                handler.postDelayed(showLotteryRunnable, 1000 - duration);
            }
        } else {
            playResultAnim();
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    /**
     * A destroyed view, or seconds at or below zero, starts nothing. Any running timer is
     * cancelled first, so a second call restarts the countdown instead of running two.
     */
    public void startCountdown(long timeInSecond) {
        if (rootView == null || timeInSecond <= 0) {
            return;
        }
        resetAnimations();
        final long time = timeInSecond * 1000;
        // The ring counts in hundredths of the countdown.
        mProgress.setMax(100);
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        // Ticks once a second. onFinish swaps the ring for the scroll animation, whose end leads
        // on to onScrollEnd.
        countDownTimer = new CountDownTimer(time, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                if (mProgress == null) {
                    return;
                }
                // Example: with time 5000 and 3000 ms left, progress is 40.
                mProgress.setProgress((int) (100 * (time - millisUntilFinished) / time));
                StringBuilder time = new StringBuilder();
                // Adds a second, then divides down: 4300 ms left shows 5S, and 999 ms left shows
                // 1S.
                time.append((millisUntilFinished + 1000) / 1000).append("S");
                mTime.setText(time.toString());
                mTime.setVisibility(View.VISIBLE);
            }

            @Override
            public void onFinish() {
                if (mProgress == null) {
                    return;
                }
                mProgressContent.setVisibility(View.GONE);
                mScrollAnim.setVisibility(View.VISIBLE);
                mScrollAnim.playAnimation();
            }
        }.start();
        mProgressContent.setVisibility(View.VISIBLE);
        rootView.setClickable(false);
        rootView.setVisibility(View.VISIBLE);
    }

    @OnClick(R.id.ll_easter_event_result)
    public void onContentClick() {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }
        // Tapping the card body only dismisses it; no claim is sent.
        updateResultContent(false);
    }

    @OnClick(R.id.tv_easter_event_result_confirm)
    public void onResultConfirmClick() {
        // Needs a listener and a nonzero claimId. The card slides out before the claim goes to the
        // listener.
        if (DoubleClickUtil.isDoubleClick() || listener == null || claimId == 0) {
            return;
        }
        updateResultContent(false);
        listener.onResultConfirm(claimId);
    }


    /**
     * onScrollEnd fires when the scroll animation finishes and loading starts; onResultConfirm
     * carries the stored claimId from the confirm tap.
     */
    public interface Listener {

        void onScrollEnd();

        void onResultConfirm(long claimId);

    }

}
