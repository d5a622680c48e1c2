/*
 * Shows a match card for the first user of a match room and lets the user accept or decline it.
 * The caller hands over the match, user and flags through showMatchReceived, then calls show to
 * add the fragment. onViewCreated reads that stored state, fills the card and scales it in for
 * rooms where isMatchOnePRoom is true. Accept and decline clicks go to the inherited listener, and
 * onMatchAccepted later switches the card into its connecting state. setLoading, removeImmediately
 * and hideContent take the card out again, with or without an exit animation, and keep the
 * inherited shown flag in step.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.FragmentTransaction;
import androidx.transition.ChangeBounds;
import androidx.transition.Transition;
import androidx.transition.TransitionManager;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.obtafen.android.R;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.callback.BaseGetObjectCallback;
import com.obtafen.android.app.data.AppConfigInformation;
import com.obtafen.android.app.data.OldMatch;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.data.OnlineOption;
import com.obtafen.android.app.data.OtherUserWrapper;
import com.obtafen.android.app.helper.NewMatchOptionHelper;
import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.mvp.vcpstore.VCPStatusInfo;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MainHandlerUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.business.MatchSessionEventUtil;
import com.obtafen.android.databinding.ViewMatchReceiveCommonLayoutBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchReceivedFragment extends AbsMatchReceivedFragment {

    private static final Logger logger = LoggerFactory.getLogger(MatchReceivedFragment.class);

    private ViewGroup rootView;
    private ViewMatchReceiveCommonLayoutBinding binding;
    /**
     * Set by showMatchReceived, which must run before the view is created; with no match,
     * onViewCreated leaves the card unbound.
     */
    private OldMatch match;
    /**
     * Taken from the match room in onViewCreated and null until then, which makes onMatchAccepted
     * stop before it loads the avatar.
     */
    private OtherUserWrapper otherUser;
    /**
     * When true, the accept, decline and middle views stay invisible and onViewCreated clicks
     * accept by itself after 200 ms.
     */
    private boolean actionsHidden;
    /**
     * The single scale animator; each startScaleAnimation cancels and replaces it.
     */
    private ValueAnimator animator;
    /**
     * Passed to getMatchReceiveCountry when the country text is built.
     */
    private OldUser user;
    private VCPStatusInfo vcpStatus;
    private AppConfigInformation configInfo;

    /**
     * Shared by every avatar load here: a placeholder drawable, no crossfade, and a centre crop.
     */
    private RequestOptions avatarOptions = new RequestOptions()
            .placeholder(2131231532)
            .dontAnimate()
            .centerCrop();

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        rootView = null;
    }

    public void show(boolean viewInRecycler) {
        // Adds the fragment only while the host is alive, state is not saved (committing after
        // that throws IllegalStateException) and the fragment is not already added. shown is
        // set even when nothing is committed.
        if (!mainView.isActive() && !isStateSaved() && !isAdded()) {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            // Only cards shown in a recycler get an enter animation, which is also used on pop;
            // both exit animations are 0, meaning none.
            if (viewInRecycler) {
                ft.setCustomAnimations(2130772031, 0, 2130772031, 0);
            }
            ft.replace(R.id.layoutE, this);
            // Putting the card on the back stack lets back navigation pop it.
            ft.addToBackStack(null);
            ft.commit();
        }
        shown = true;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        logger.debug("onCreate");
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The layout is inflated unattached; the container only supplies layout params.
        rootView = (ViewGroup) inflater.inflate(2131558858, container, false);
        binding = ViewMatchReceiveCommonLayoutBinding.bind(rootView);
        // The listeners are in place before the view is returned, so they exist when onViewCreated
        // posts the automatic accept click.
        bindClickListeners(inflater);
        return rootView;
    }

    private void bindClickListeners(LayoutInflater inflater) {
        binding.actionButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // DoubleClickUtil drops repeated taps, so a quick second tap does not notify the
                // listener twice.
                if (DoubleClickUtil.isDoubleClick()) return;
                if (binding == null) return;
                // The middle row is hidden at once, and the listener receives the match together
                // with actionsHidden.
                binding.middleLayout.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    listener.onMatchAction(match, actionsHidden);
                }
                // The first match user's avatar replaces the placeholder loaded in bindViews; with
                // no match, the placeholder stays.
                if (match != null) {
                    Glide.with(CCApplication.getInstance())
                            .load(match.getMatchRoom().getFirstMatchUserWrapper().getMiniAvatar())
                            .apply(avatarOptions)
                            .into(binding.avatarImage);
                }
                binding.statusText.setText(2131952973);
                // The loading layout is faded in, and the accept is recorded through
                // MatchSessionEventUtil.
                DiscoverAnimationHelper.getInstance().scaleFadeIn(0, binding.loadingLayout);
                MatchSessionEventUtil.onAcceptClick();
            }
        });
        binding.declineButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (DoubleClickUtil.isDoubleClick()) return;
                if (binding == null) return;
                // Decline hides both the loading and middle layouts but sets no status or avatar,
                // and the listener is told only when a match is set.
                binding.loadingLayout.setVisibility(View.GONE);
                binding.middleLayout.setVisibility(View.INVISIBLE);
                if (listener != null) {
                    if (match != null) {
                        listener.onMatchDismissed(match);
                    }
                }
            }
        });
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        // Without a match from showMatchReceived, nothing is bound and the layout keeps its
        // inflated defaults.
        if (match == null) return;
        otherUser = match.getMatchRoom().getFirstMatchUserWrapper();
        // Only rooms where isMatchOnePRoom is true get a filled card and the scale-in; otherUser
        // is still set for other rooms.
        if (!match.getMatchRoom().isMatchOnePRoom()) return;
        bindViews();
        startScaleAnimation(true);
        // With actions hidden, accept is clicked for the user after 200 ms; clickButton checks
        // binding again because the post runs later.
        if (actionsHidden) {
            MainHandlerUtil.postDelayed(this::clickButton, 200);
        }
    }

    private void clickButton() {
        if (binding == null) return;
        binding.actionButton.performClick();
    }

    private void bindViews() {
        // The spinner is prepared here but stays hidden until onMatchAccepted shows it.
        binding.progressBar.setIndeterminateDrawable(ResourceUtil.getDrawable(2131231993));
        binding.progressBar.setVisibility(View.GONE);
        binding.ageText.setText(String.valueOf(otherUser.getAge()));
        binding.vcpIcon.setVisibility(otherUser.getOldMatchUser().getIsVcp() ? View.VISIBLE : View.GONE);
        binding.countryFlag.setImageResource(otherUser.getCountryFlag());
        // A flag id of 0 hides the flag view.
        binding.countryFlag.setVisibility(otherUser.getCountryFlag() == 0 ? View.GONE : View.VISIBLE);
        // The leading space sets the country text apart from the flag.
        binding.countryText.setText(" " + otherUser.getMatchReceiveCountry(user));
        binding.loadingLayout.setVisibility(View.GONE);
        binding.contentLayout.setVisibility(View.VISIBLE);
        binding.actionButton.setVisibility(actionsHidden ? View.INVISIBLE : View.VISIBLE);
        binding.declineButton.setVisibility(actionsHidden ? View.INVISIBLE : View.VISIBLE);
        binding.middleLayout.setVisibility(actionsHidden ? View.INVISIBLE : View.VISIBLE);
        // A trailing comma is appended to the name.
        binding.nameText.setText(otherUser.getAvailableName() + ",");
        // Only the placeholder is loaded at first; the real avatar comes from an accept click or
        // from onMatchAccepted.
        Glide.with(CCApplication.getInstance())
                .load(2131231532)
                .apply(avatarOptions)
                .into(binding.avatarImage);
        // The gender icon depends on the current online option, which arrives through a callback;
        // an error changes nothing.
        NewMatchOptionHelper.getInstance()
                .getCurrentOnlineOption(new BaseGetObjectCallback<OnlineOption>() {
                    @Override
                    public void onFetched(OnlineOption object) {
                        // The callback can arrive after the fragment is hidden or gone, so it
                        // stops unless the fragment is visible, and also on a null option.
                        if (!isVisible() || object == null) return;
                        // The icon is shown only when isSpendGemsGender is true, and it uses the
                        // first match user's selected gender icon.
                        if (object.isSpendGemsGender()) {
                            if (match != null) {
                                binding.genderIcon.setImageResource(match.getMatchRoom().getFirstMatchUserWrapper().getGenderIconSelected());
                                binding.genderIcon.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    @Override
                    public void onError(String message) {

                    }
                });

    }

    @Override
    public void showMatchReceived(OldMatch match, OldUser user, boolean actionsHidden, VCPStatusInfo vcpStatus, AppConfigInformation configInfo) {
        // Only stores the state and draws nothing, so calling it after onViewCreated does not
        // refresh the card.
        this.match = match;
        this.user = user;
        this.actionsHidden = actionsHidden;
        this.vcpStatus = vcpStatus;
        this.configInfo = configInfo;
    }

    @Override
    public void showMatchDetail(OldMatch match) {
        // Only hides the middle row; the passed match is not stored.
        if (binding == null) return;
        binding.middleLayout.setVisibility(View.INVISIBLE);
    }

    @Override
    public void onMatchAccepted(OldMatch match) {
        logger.debug("startConnect");
        if (binding == null) return;
        // The status text changes first; the transition then animates the bounds changes caused by
        // the visibility changes below, leaving excludedLayout out.
        binding.statusText.setText(2131952780);

        Transition changeBounds = new ChangeBounds();
        changeBounds.excludeTarget(binding.excludedLayout, true);
        // beginDelayedTransition must come before the visibility changes so it can record the
        // starting layout.
        TransitionManager.beginDelayedTransition(binding.contentLayout, changeBounds);

        binding.actionButton.setVisibility(View.INVISIBLE);
        // Decline follows actionsHidden again, so it stays visible while connecting unless actions
        // are hidden.
        binding.declineButton.setVisibility(actionsHidden ? View.INVISIBLE : View.VISIBLE);
        binding.progressBar.setVisibility(View.VISIBLE);
        binding.loadingLayout.setVisibility(View.VISIBLE);
        // otherUser is set in onViewCreated, so before that no avatar is loaded; the room check
        // uses the match passed in, not the stored one.
        if (otherUser == null) return;
        if (match.getMatchRoom().isMatchOnePRoom()) {
            OtherUserWrapper otherUser = this.otherUser;
            Glide.with(CCApplication.getInstance())
                    .load(otherUser.getMiniAvatar())
                    .apply(avatarOptions)
                    .into(binding.avatarImage);
        }
    }

    @Override
    public void setLoading(boolean visible) {
        // Both branches take the card off screen: true shrinks it and removes it with an exit
        // animation, and false removes it at once.
        if (visible) {
            if (!mainView.isActive() && !isStateSaved() && isAdded()) {
                // The scale-down of scaleContainer runs alongside the fragment exit animation; the
                // enter animation is 0.
                startScaleAnimation(false);
                FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
                ft.setCustomAnimations(0, 2130772032);
                ft.remove(this);
                ft.commit();
            }
            // shown is cleared even when no transaction was committed.
            shown = false;
        } else {
            removeImmediately();
        }
    }

    public void onDismissed() {

    }

    /**
     * Removes the card at once, with no exit animation, under the same conditions as show.
     */
    void removeImmediately() {
        // Mirrors the guard in show, except that the fragment must already be added before it can
        // be removed.
        if (!mainView.isActive() && !isStateSaved() && isAdded()) {
            FragmentTransaction ft = mainView.getChildFragmentManager().beginTransaction();
            ft.remove(this);
            ft.commit();
        }
        shown = false;
    }

    @Override
    public void hideContent() {
        // Goes through the animated removal first, then hides the middle and loading layouts if
        // the view exists.
        setLoading(true);
        if (binding == null) return;
        binding.middleLayout.setVisibility(View.INVISIBLE);
        binding.loadingLayout.setVisibility(View.GONE);
    }

    private void startScaleAnimation(boolean show) {
        if (binding == null) return;
        View child = binding.scaleContainer;
        // A running animator is cancelled first; its end listener snaps it to its old target scale
        // before the new animator takes over.
        if (animator != null && animator.isStarted()) {
            animator.cancel();
        }
        if (show) {
            // Showing goes from 0 to 1 and hiding from 1 to 0, both over 500 ms.
            animator = ValueAnimator.ofFloat(0, 1);
        } else {
            animator = ValueAnimator.ofFloat(1, 0);
        }
        animator.setDuration(500);
        animator.addUpdateListener(animation -> applyScale(child, animation));
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // The container is made visible at start in both directions, so a hidden container
                // appears as it grows.
                child.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Snaps to exactly 1 or 0, also when the animator is cancelled midway, since
                // cancel also calls onAnimationEnd.
                child.setScaleX(show ? 1 : 0);
                child.setScaleY(show ? 1 : 0);
            }
        });
        animator.start();
    }

    private static void applyScale(View child, ValueAnimator animation) {
        // One animated value drives both axes; with the default accelerate-decelerate
        // interpolator, 250 ms into a show the value is 0.5, so the container is at half size.
        float animationScale = (float) animation.getAnimatedValue();
        child.setScaleX(animationScale);
        child.setScaleY(animationScale);
    }

    /** Removes the fragment when its animation ends, then tells the listener. */
    private static class RemoveOnAnimationEndListener extends AnimatorListenerAdapter {
        /**
         * Handed to onLoadingChanged after the removal.
         */
        boolean shouldRemove;
        MatchReceivedFragment fragment;

        @Override
        public void onAnimationEnd(Animator animation) {
            // The fragment is removed before the listener is told, so onLoadingChanged runs after
            // the card is gone, or unchanged if the guard in removeImmediately did not pass.
            fragment.removeImmediately();
            AbsMatchReceivedFragment.Listener listener = fragment.listener;
            if (listener != null) {
                listener.onLoadingChanged(shouldRemove);
            }
        }
    }
}
