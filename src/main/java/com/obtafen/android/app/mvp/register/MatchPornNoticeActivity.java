/*
 * Signup community-notice screen that completes in one of two ways: the user taps submit, or a
 * 15-second countdown runs out. Both paths log SIGNUP_COMMUNITY_SUBMIT, with action "click" or
 * "auto", then swap the animations, update the message and vibrate. The main screen opens when the
 * right-side animation ends. The isSubmitted flag and cancelling the timer keep the success
 * sequence from running twice.
 */
package com.obtafen.android.app.mvp.register;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Vibrator;
import android.view.View;

import androidx.annotation.Nullable;

import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.R;
import com.obtafen.android.app.mvp.common.BaseActivity;
import com.obtafen.android.app.util.ActivityUtil;
import com.obtafen.android.app.util.AnimationCommonUtils;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.databinding.ActivityMatchPornNoticeLayoutBinding;

import java.util.concurrent.TimeUnit;

public class MatchPornNoticeActivity extends BaseActivity {

    private ActivityMatchPornNoticeLayoutBinding binding;
    private CountDownTimer countDownTimer;
    /**
     * Set by whichever path completes first, so that a later tap does nothing.
     */
    private boolean isSubmitted = false;
    private Vibrator vibrator;

    private void onSubmitClicked(View view) {
        submit();
    }

    private void showSubmitSuccess() {
        if (binding.stareAnimation.isAnimating()) {
            binding.stareAnimation.cancelAnimation();
        }
        binding.stareAnimation.setAnimation("account_stare.json");
        binding.stareAnimation.playAnimation();

        binding.leftAnimation.setVisibility(View.VISIBLE);
        binding.rightAnimation.setVisibility(View.VISIBLE);
        binding.leftAnimation.playAnimation();
        binding.rightAnimation.playAnimation();

        binding.hiddenAnimation.setVisibility(View.GONE);
        binding.hiddenAnimation.cancelAnimation();

        // Navigation waits for the right-side animation to finish rather than happening
        // immediately.
        binding.rightAnimation.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                ActivityUtil.openMain(MatchPornNoticeActivity.this);
            }
        });

        AnimationCommonUtils.playTextChangeAnimation(binding.messageText);
        binding.messageText.setText(ResourceUtil.getString(R.string.TOOLTIP_PHOTO_UPDATED_TITLE));

        vibrator.vibrate(100L);
    }

    @Override
    protected void setupImmersionBar() {
        ImmersionBar.with(this)
                .statusBarColor(R.color.primary_first)
                .statusBarDarkFont(true)
                .init();
    }

    public void submit() {
        // Taps are ignored if they are fast double clicks, if onCreate has not yet created the
        // timer, or if submission already happened. The timer is cancelled so that onFinish cannot
        // run the success sequence a second time.
        if (!DoubleClickUtil.isFastDoubleClick() && countDownTimer != null && !isSubmitted) {
            isSubmitted = true;
            countDownTimer.cancel();
            StatisticUtils.newEvent("SIGNUP_COMMUNITY_SUBMIT").addParam("action", "click").logEvent();
            showSubmitSuccess();
        }
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = ActivityMatchPornNoticeLayoutBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());
        vibrator = (Vibrator) getSystemService("vibrator");
        // The timer runs 15000 ms in total and ticks every 1000 ms. Only the finish callback does
        // work.
        countDownTimer = new CountDownTimer(15000L, TimeUnit.SECONDS.toMillis(1L)) {
            @Override
            public void onFinish() {
                // This marks the screen as submitted, so a tap that arrives after the timeout is
                // ignored by submit.
                isSubmitted = true;
                StatisticUtils.newEvent("SIGNUP_COMMUNITY_SUBMIT").addParam("action", "auto").logEvent();
                showSubmitSuccess();
            }

            @Override
            public void onTick(long millisUntilFinished) {
            }
        };
        countDownTimer.start();
        binding.submitButton.setOnClickListener((View view) -> onSubmitClicked(view));
    }

    @Override
    protected void onDestroy() {
        // Cancelling here keeps onFinish from firing on a destroyed activity and opening the main
        // screen.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    @Override
    public void closePage() {
    }
}
