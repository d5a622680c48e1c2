/*
 * Shows a matched user's card (name and age, country flag, location, placeholder avatar) with a
 * shrinking countdown ring, then hands the match back through onMatchReady. bind stores the match
 * and the rematch flag, resets the views, fills in the fields, starts a CountDownTimer unless this
 * is a rematch, and fades the view in. For a rematch, the end of the fade-in calls
 * finishMatch(false) right away; otherwise the action button starts it. hideView clears
 * isAnimating, so a fade-in that finishes after a hide hides the view again instead of going on.
 * refreshAvatar later swaps the placeholder for the user's real avatar.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.CountDownTimer;
import android.view.View;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.helper.FirebaseRemoteConfigHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.databinding.ViewDiscoverStageThreeBinding;

public class StageThreeView implements BaseDiscoverView {

    private View view;
    private Listener listener;
    private final ViewDiscoverStageThreeBinding binding;
    /**
     * Placeholder image, no transition, center crop. bind and refreshAvatar share these options.
     */
    private RequestOptions requestOptions = new RequestOptions().placeholder(R.drawable.default_gift).dontAnimate().centerCrop();

    private OldMatch match;
    private boolean isRematch;
    /**
     * Set just before the fade-in in bind and cleared by every hide, so the fade-in's end can tell
     * whether the card was dismissed in the meantime.
     */
    private boolean isAnimating;
    private OtherUserWrapper firstUser;

    private CountDownTimer countDownTimer;

    public StageThreeView(View view, Listener listener) {
        this.view = view;
        this.listener = listener;

        binding = ViewDiscoverStageThreeBinding.bind(view);
        binding.loadingView.setSamePointStyle(R.drawable.moment_grey_dot);

        binding.titleText.setOnClickListener(this::onProfileClick);
        binding.actionButton.setOnClickListener(this::onNextClick);
    }

    private void onProfileClick(View view) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener != null) {
            listener.onProfileClick(match);
        }
    }

    private void onNextClick(View view) {
        finishMatch(true);
    }

    /**
     * With animation, the action button, the title and the ring fade out while the bottom bar
     * fades in, and onMatchReady fires when the bottom bar's fade-in ends. Without animation, it
     * fires at once. Both paths pass through the fast-double-click filter first.
     */
    private void finishMatch(boolean showAnimation) {
        if (DoubleClickUtil.isFastDoubleClick()) {
            return;
        }

        if (listener == null) {
            return;
        }

        if (!showAnimation) {
            listener.onMatchReady(match, isRematch);
            return;
        }

        DiscoverAnimationHelper.getInstance().fadeOutViewsDefault(0, 0, new DiscoverAnimationHelper.AnimatorListener() {
            @Override
            public void onFinish() {

            }
        }, binding.actionButton, binding.titleText, binding.progressRing);

        DiscoverAnimationHelper.getInstance().fadeInViews(0, 0, new DiscoverAnimationHelper.AnimatorListener() {
            @Override
            public void onFinish() {
                listener.onMatchReady(match, isRematch);
            }
        }, binding.bottomBar);
    }

    /**
     * Undoes what finishMatch and the timer changed: all four views go back to full alpha, the
     * ring goes back to full, and any running countdown is stopped.
     */
    private void resetViews() {
        if (view == null) {
            return;
        }

        binding.bottomBar.setAlpha(1);
        binding.actionButton.setAlpha(1);
        binding.titleText.setAlpha(1);
        binding.progressRing.setAlpha(1);
        binding.progressRing.setProgress((int) FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3());

        if (countDownTimer != null) {
            countDownTimer.cancel();
        }

        countDownTimer = null;
    }

    @Override
    public void destroy() {
        hide();
    }

    public void hide() {
        hideView(false);
    }

    /**
     * With animation, the view fades toward the controls distance over 300 ms and resetViews runs
     * at the end. Without animation, the view is hidden and reset immediately.
     */
    public void hideView(boolean withAnimation) {
        isAnimating = false;

        if (withAnimation) {
            DiscoverAnimationHelper.getInstance().fadeOutViews(0, DensityUtil.getDimen(R.dimen.discover_controls_distance), 300, new DiscoverAnimationHelper.AnimatorListener() {
                @Override
                public void onFinish() {
                    resetViews();
                }
            }, view);
        } else {
            view.setVisibility(View.GONE);

            resetViews();
        }
    }

    public void bind(OldMatch match, OldUser currentUser, OnlineOption onlineOption, boolean isRematch) {
        if (match == null) {
            return;
        }

        this.match = match;
        // Assumes the match has a match room with a first user, since firstUser is read below
        // without a check.
        this.firstUser = match.getMatchRoom().getFirstMatchUserWrapper();
        this.isRematch = isRematch;

        resetViews();

        binding.statusText.setText(firstUser.getAvailableName() + "," + firstUser.getAge());
        binding.iconImage.setImageResource(firstUser.getCountryFlag());
        // A flag resource id of 0 means there is no flag, so the icon is hidden.
        binding.iconImage.setVisibility(firstUser.getCountryFlag() == 0 ? View.GONE : View.VISIBLE);
        binding.descriptionText.setText(firstUser.getCountryRegionCity(currentUser));

        // Only the placeholder is loaded here; the real avatar arrives through refreshAvatar.
        Glide.with(CCApplication.getInstance())
                .load(R.drawable.default_gift)
                .apply(requestOptions)
                .into(binding.avatar);

        binding.arrowImage.setImageResource(match.getMatchRoom().getFirstMatchUserWrapper().getGenderIconSelected());
        // The gender arrow shows only when an option is given and that option spends gems on
        // gender.
        binding.arrowImage.setVisibility(onlineOption != null && onlineOption.isSpendGemsGender() ? View.VISIBLE : View.GONE);

        binding.actionButton.setVisibility(isRematch ? View.GONE : View.VISIBLE);
        binding.titleText.setVisibility(isRematch ? View.GONE : View.VISIBLE);

        if (this.isRematch) {
            binding.progressRing.setVisibility(View.GONE);
        } else {
            // Progress and max are both set to the configured duration, so the ring starts full.
            // Example: a duration of 10000 ms ticks every 50 ms and sets the progress to the time
            // left, so at 7500 the ring is three quarters full. onFinish is empty, so nothing
            // happens when the time runs out.
            binding.progressRing.setProgress((int) FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3());
            binding.progressRing.setMax((int) FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3());
            binding.progressRing.setVisibility(View.VISIBLE);

            if (countDownTimer != null) {
                countDownTimer.cancel();
            }

            countDownTimer = new CountDownTimer(FirebaseRemoteConfigHelper.getInstance().getMatchAcceptStage3(), 50) {
                @Override
                public void onTick(long millisUntilFinished) {
                    if (binding == null) {
                        return;
                    }

                    binding.progressRing.setProgress((int) millisUntilFinished);
                }

                @Override
                public void onFinish() {

                }
            };

            countDownTimer.start();
        }

        binding.bottomBar.setVisibility(isRematch ? View.VISIBLE : View.GONE);

        isAnimating = true;
        // A 100 ms delay, sliding in from the controls distance.
        DiscoverAnimationHelper.getInstance().fadeInViews(100, DensityUtil.getDimen(R.dimen.discover_controls_distance), new DiscoverAnimationHelper.AnimatorListener() {
            @Override
            public void onFinish() {
                // A hide during the fade-in cleared isAnimating; calling hide() again makes the
                // view end up gone and reset rather than left faded in.
                if (!isAnimating) {
                    hide();
                    return;
                }

                if (isRematch) {
                    finishMatch(false);
                }
            }
        }, view);
    }

    public void refreshAvatar() {
        if (firstUser == null) {
            return;
        }

        Glide.with(CCApplication.getInstance())
                .load(firstUser.getMiniAvatar())
                .apply(requestOptions)
                .into(binding.avatar);

        // Shows the arrow whatever the online option, unlike bind.
        binding.arrowImage.setVisibility(View.VISIBLE);
    }

    public interface Listener {
        void onMatchReady(OldMatch match, boolean isRematch);
        void onProfileClick(OldMatch match);
    }
}
