/*
 * Hosts an ad card inside the discover screen and forwards clicks on it to a Listener, passing the
 * match id. onCreateView binds the layout, plays the entry animation, and wires both the ad button
 * and the background to the same click handler. Removal from the host goes through finishFragment,
 * which FragmentAnimationListener calls when its animation ends. AdEndAnimationListener reports
 * the end of its animation through listener.onAdEnded instead.
 */
package com.obtafen.android.app.mvp.discover.fragment;

import android.os.Bundle;
import android.os.Handler;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;

import androidx.annotation.Nullable;

import com.obtafen.android.app.CCApplication;
import com.obtafen.android.databinding.FragDiscoverMatchAdBinding;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class ADMatchFragment extends AbstractDiscoverSubFragment {

    private static final Logger LOGGER = LoggerFactory.getLogger(ADMatchFragment.class);

    private FragDiscoverMatchAdBinding binding;

    private View rootView;

    private String matchId;

    private Handler handler;

    /**
     * Set to false in onCreateView, so playEnterAnimation takes the plain branch without the
     * automatic click.
     */
    private boolean shouldAnimate;

    /**
     * Package-private so the animation listener classes can reach it; onButtonClicked calls it
     * without a null check, so it must be set before any click.
     */
    Listener listener;

    /**
     * Makes the content visible before either animation starts. In the animated branch, the
     * animation's end performs a click on the ad button, which reports the ad as clicked through
     * onButtonClicked.
     */
    private void playEnterAnimation() {
        binding.adContent.setVisibility(View.VISIBLE);
        if (shouldAnimate) { // enter with animation
            Animation anim = AnimationUtils.loadAnimation(CCApplication.getInstance(), 2130772016);
            anim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (binding == null) {
                        return;
                    }
                    binding.adButton.performClick();
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
            binding.adContent.startAnimation(anim);
        } else { // enter without animation
            Animation anim = AnimationUtils.loadAnimation(CCApplication.getInstance(), 2130772017);
            binding.adContent.startAnimation(anim);
        }
    }

    public void onButtonClicked(View view) {
        // Only the clicked view is disabled; the button and the background are separate views, so
        // each can report one click.
        view.setClickable(false);
        listener.onAdClicked(matchId);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        LOGGER.debug("onCreate");

        handler = new Handler();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(2131558746, container, false);
        binding = FragDiscoverMatchAdBinding.bind(rootView);

        shouldAnimate = false;

        playEnterAnimation();

        binding.adButton.setOnClickListener(this::onButtonClicked);
        binding.adBackground.setOnClickListener(this::onButtonClicked);

        return rootView;
    }

    /**
     * Removes this fragment from its host while the host's state can still change.
     */
    void finishFragment() {
        // Committing a transaction after the host has saved its state throws, so removal is
        // skipped once state is saved or when the fragment is not added.
        if (isAdded() && !isStateSaved()) {
            getParentFragmentManager().beginTransaction().remove(this).commit();
        }
    }

    public interface Listener {
        void onAdEnded();

        void onAdClicked(String matchId);
    }
}
