/*
 * Runs the discover screen's view animations and places its bubble layouts through one shared
 * instance that is created on first use. Most fade methods drive a ValueAnimator from 0 to 1. On
 * each frame they turn its fraction into alpha and translationY for a list of views, while start
 * and end listeners switch visibility and restore alpha and offset. The enter, exit and
 * fade-sequence sets are kept in fields so that a later call can cancel the earlier one; the other
 * animators are started and left to run. Layout methods build RelativeLayout params from dimension
 * resources scaled by a fraction. The show and full-screen methods then set clickability,
 * elevation and, for a MaterialCardView, corners and stroke, and methods that take an
 * AnimatorListener call its onFinish when their animation ends.
 */
package com.obtafen.android.app.mvp.discover.helper;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.view.View;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.OvershootInterpolator;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.google.android.material.card.MaterialCardView;
import com.gyf.immersionbar.ImmersionBar;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.widget.SpringInterpolator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Animator sets live in instance fields, so a call can cancel the earlier set only when callers
 * share the object from getInstance; a separately constructed helper has its own fields.
 */
public class DiscoverAnimationHelper {
    /**
     * Null until the first getInstance call.
     */
    private static DiscoverAnimationHelper instance;

    /**
     * Last set started by playEnterAnimation, kept so the next call can cancel it before replacing
     * it.
     */
    private AnimatorSet forwardAnimatorSet;
    /**
     * Same role as forwardAnimatorSet, for playExitAnimation.
     */
    private AnimatorSet reverseAnimatorSet;
    /**
     * Set built by the latest playFadeInOutSequence; cancelSequence detaches its listeners and
     * stops it.
     */
    private AnimatorSet sequenceAnimatorSet;
    /**
     * Floor added in computeEasedValue, so that method never returns less than 0.2.
     */
    private final float baseFactor = 0.2f;

    private static final Logger logger = LoggerFactory.getLogger(DiscoverAnimationHelper.class);

    /**
     * Creates the helper on the first call; every later call returns that same object.
     */
    public static DiscoverAnimationHelper getInstance() {
        if (instance == null) {
            instance = new DiscoverAnimationHelper();
        }
        return instance;
    }

    /**
     * Moves the view from offsetY pixels above its laid-out place down to it over 400 ms, slowing
     * near the end. No earlier animator on the view is cancelled here.
     */
    public void slideInFromTop(View view, int offsetY) {
        ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(view, "translationY", -offsetY, 0);
        translateAnimY.setInterpolator(new DecelerateInterpolator());
        translateAnimY.setDuration(400);
        translateAnimY.start();
    }

    /**
     * Reverse of slideInFromTop: from rest up to offsetY above, speeding up, and the view keeps
     * that offset when done.
     */
    public void slideOutToTop(View view, int offsetY) {
        ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(view, "translationY", 0, -offsetY);
        translateAnimY.setInterpolator(new AccelerateInterpolator());
        translateAnimY.setDuration(400);
        translateAnimY.start();
    }

    /**
     * Each call cancels any earlier set, builds a new one and keeps it in forwardAnimatorSet.
     */
    public void playEnterAnimation(View view, int offsetY) {
        // Cancelling first stops an unfinished earlier entry from still writing scale and offset
        // on top of the new one.
        if (forwardAnimatorSet != null) {
            forwardAnimatorSet.cancel();
        }
        forwardAnimatorSet = new AnimatorSet();
        // Pivot at the view's centre, so the 1.5x-to-1x scale shrinks evenly around it; integer
        // division truncates, so a width of 301 gives a pivot of 150. Before layout the size is 0
        // and the pivot is the top-left corner.
        view.setPivotX(view.getWidth() / 2);
        view.setPivotY(view.getHeight() / 2);
        // Y drops in over 400 ms while scale settles over 500 ms, so the set lasts 500 ms; the X
        // animator goes from 0 to 0 and only holds translationX at zero.
        ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(view, "translationY", -offsetY, 0);
        translateAnimY.setInterpolator(new DecelerateInterpolator());
        translateAnimY.setDuration(400);
        ObjectAnimator translateAnimX = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
        translateAnimX.setInterpolator(new DecelerateInterpolator());
        translateAnimX.setDuration(400);
        // setDuration returns the animator, so each scale animator is built and timed in one
        // expression.
        ObjectAnimator scaleXAnim = ObjectAnimator.ofFloat(view, "scaleX", 1.5f, 1f).setDuration(500);
        ObjectAnimator scaleYAnim = ObjectAnimator.ofFloat(view, "scaleY", 1.5f, 1f).setDuration(500);
        forwardAnimatorSet.playTogether(scaleXAnim, scaleYAnim, translateAnimY, translateAnimX);
        forwardAnimatorSet.start();
    }

    /**
     * Mirror of playEnterAnimation: it cancels the prior exit set, then grows the view from 1x to
     * 1.5x while lifting it offsetY pixels. The view stays enlarged and lifted afterwards until
     * something resets it.
     */
    public void playExitAnimation(View view, int offsetY) {
        if (reverseAnimatorSet != null) {
            reverseAnimatorSet.cancel();
        }
        // A new set is built on every call, because the old one may still be referenced by a
        // cancel in progress.
        reverseAnimatorSet = new AnimatorSet();
        // Pivot at the bottom-right corner, so the view grows up and to the left of that corner.
        view.setPivotX(view.getWidth());
        view.setPivotY(view.getHeight());
        ObjectAnimator translateAnimY = ObjectAnimator.ofFloat(view, "translationY", 0, -offsetY);
        translateAnimY.setInterpolator(new AccelerateInterpolator());
        translateAnimY.setDuration(400);
        ObjectAnimator translateAnimX = ObjectAnimator.ofFloat(view, "translationX", 0, 0);
        translateAnimX.setInterpolator(new AccelerateInterpolator());
        translateAnimX.setDuration(400);
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 1.f, 1.5f).setDuration(500);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 1.f, 1.5f).setDuration(500);
        reverseAnimatorSet.playTogether(scaleX, scaleY, translateAnimY, translateAnimX);
        reverseAnimatorSet.start();
    }

    /**
     * One full turn over 300 ms; every call restarts from 0 degrees whatever the current rotation.
     */
    public void spin(View view) {
        ObjectAnimator animator = ObjectAnimator
            .ofFloat(view, "rotation", 0f, 360f).setDuration(300);
        animator.start();
    }

    /**
     * Fades target in while it rises from offsetY to rest, holds it, then fades it out while it
     * rises to minus offsetY and hides it. A null target returns before anything is cancelled or
     * started.
     */
    public void playFadeInOutSequence(View target, long delayStart, AnimatorListener listener) {
        if (target == null) {
            return;
        }
        // The same distance is used below rest for the entry and above rest for the exit.
        int offsetY = DensityUtil.getDimensionPixelSize(R.dimen.discover_second_bubble_translation);
        int negativeOffsetY = -offsetY;

        // Must run before the field is replaced, or the earlier set could no longer be reached to
        // stop it.
        cancelSequence();

        sequenceAnimatorSet = new AnimatorSet();

        // The interpolated fraction drives both properties; at fraction 0.5 with offsetY 40 the
        // view is at alpha 0.5 and 20 px below rest.
        ValueAnimator animIn = ValueAnimator.ofFloat(0f, 1f);
        animIn.setDuration(1000);
        animIn.setInterpolator(new DecelerateInterpolator());
        animIn.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float curTranslationY = (1 - value) * offsetY;
                target.setAlpha(value);
                target.setTranslationY(curTranslationY);
            }
        });
        animIn.addListener(new AnimatorListenerAdapter() {
            // Offsets the view and makes it transparent before showing it, so it does not appear
            // at its rest place before the first frame.
            @Override
            public void onAnimationStart(Animator animation) {
                target.setTranslationY(offsetY);
                target.setAlpha(0f);
                target.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                target.setAlpha(1f);
                target.setTranslationY(0f);
            }
        });
        // A zero or negative delay is skipped and the entry starts at once.
        if (delayStart > 0) {
            animIn.setStartDelay(delayStart);
        }

        // Exit keeps the default interpolator; at fraction 0.5 with offsetY 40 the view is at
        // alpha 0.5 and 20 px above rest.
        ValueAnimator animOut = ValueAnimator.ofFloat(0f, 1f);
        animOut.setDuration(1000);
        animOut.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float animValue = animation.getAnimatedFraction();
                float curTranslateY = negativeOffsetY * animValue;
                target.setAlpha(1 - animValue);
                target.setTranslationY(curTranslateY);
            }
        });
        animOut.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                // Resets to rest in case the entry left other values after a cancel.
                target.setTranslationY(0f);
                target.setAlpha(1f);
            }

            // Hides the view, then restores alpha and offset so the next run or a plain show
            // starts from rest.
            @Override
            public void onAnimationEnd(Animator animation) {
                target.setVisibility(View.GONE);
                target.setAlpha(1f);
                target.setTranslationY(0f);
            }
        });
        // The 1000 ms delay holds the view fully shown between the two fades, so one run lasts
        // delayStart plus 3000 ms.
        animOut.setStartDelay(1000);

        // playSequentially starts animOut, with its own delay, only after animIn ends.
        sequenceAnimatorSet.playSequentially(animIn, animOut);
        // Set-level listener: it fires once after animOut ends, or when the set is cancelled while
        // it is still attached.
        sequenceAnimatorSet.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        sequenceAnimatorSet.start();
    }

    /**
     * Listeners are removed before cancel so that stopping the set does not call the old caller's
     * onFinish. A set that is not running is left as it is, and the field keeps its reference.
     */
    public void cancelSequence() {
        if (sequenceAnimatorSet != null) {
            sequenceAnimatorSet.removeAllListeners();
            if (sequenceAnimatorSet.isRunning()) {
                sequenceAnimatorSet.cancel();
            }
        }
    }

    /**
     * fadeOutViews with a 300 ms duration.
     */
    public void fadeOutViewsDefault(
        long delayStart,
        int translateY,
        AnimatorListener listener,
        final View... views
    ) {
        fadeOutViews(delayStart, translateY, 300, listener, views);
    }

    /**
     * Fades all views out together while shifting them by translateY, then hides them and restores
     * alpha and offset before calling listener.onFinish.
     */
    public void fadeOutViews(
        long delayStart,
        int translateY,
        int duration,
        AnimatorListener listener,
        final View... views
    ) {
        // Copies the array into a list that the listeners share; an empty call returns at once and
        // never calls the listener.
        final List<View> targets = new ArrayList<>(Arrays.asList(views));
        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(duration);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // With translateY 30 at fraction 0.5, every view is at alpha 0.5 and a 15 px
                // offset; a negative translateY moves them up.
                float value = animation.getAnimatedFraction();
                float alpha = (1 - value);
                float curTranslateY = value * translateY;
                for (View target : targets) {
                    target.setAlpha(alpha);
                    target.setTranslationY(curTranslateY);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View target : targets) {
                    target.setTranslationY(0);
                    target.setAlpha(1f);
                    target.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View target : targets) {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1f);
                    target.setTranslationY(0f);
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Only views VISIBLE at call time are animated; the rest are left untouched, and an empty
     * selection starts nothing.
     */
    public void fadeOutVisibleViews(long delayStart, int translateY, final View... views) {
        final List<View> targets = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE) {
                targets.add(view);
            }
        }

        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float alpha = (1 - value);
                float curTranslateY = value * translateY;
                for (View target : targets) {
                    // Re-checked each frame, so a target hidden by other code during the fade
                    // stops being changed; it is still set GONE at the end.
                    if (target.getVisibility() == View.VISIBLE) {
                        target.setAlpha(alpha);
                        target.setTranslationY(curTranslateY);
                    }
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                for (View target : targets) {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1f);
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Shrinks the view to nothing while fading it over 300 ms, then sets it GONE. Scale stays 0
     * afterwards, so showing it again needs the scale restored, as scaleFadeIn and resetViews do.
     */
    public void scaleFadeOut(View view) {
        PropertyValuesHolder scaleXPropHolder = PropertyValuesHolder.ofFloat("scaleX", 1.0f, 0);
        PropertyValuesHolder scaleYPropHolder = PropertyValuesHolder.ofFloat("scaleY", 1.0f, 0);
        PropertyValuesHolder alphaFadeOutHolder = PropertyValuesHolder.ofFloat("alpha", 1.0f, 0);
        ObjectAnimator animator = ObjectAnimator
            .ofPropertyValuesHolder(view, scaleXPropHolder, scaleYPropHolder, alphaFadeOutHolder)
            .setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                view.setVisibility(View.GONE);
            }
        });
        animator.start();
    }

    /**
     * Zero scale and alpha and VISIBLE are set before any delay, so during delayStart the view
     * takes part in layout but cannot be seen.
     */
    public void scaleFadeIn(long delayStart, View view) {
        view.setScaleX(0);
        view.setScaleY(0);
        view.setAlpha(0);
        view.setVisibility(View.VISIBLE);

        PropertyValuesHolder scaleXPropHolder = PropertyValuesHolder.ofFloat("scaleX", 0, 1.0f);
        PropertyValuesHolder scaleYPropHolder = PropertyValuesHolder.ofFloat("scaleY", 0, 1.0f);
        PropertyValuesHolder alphaFadeOutHolder = PropertyValuesHolder.ofFloat("alpha", 0, 1.0f);
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, scaleXPropHolder, scaleYPropHolder,
            alphaFadeOutHolder).setDuration(300);
        animator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
            }
        });
        if (delayStart > 0) {
            animator.setStartDelay(delayStart);
        }
        animator.start();
    }

    public void fadeOutTranslatedViews(long delayStart, int translateY, final View... views) {
        final List<View> targets = new ArrayList<>();
        for (View view : views) {
            // Takes visible views but skips one already sitting at translateY when translateY is
            // positive; with translateY 0 or below, every visible view is taken.
            if (view.getVisibility() == View.VISIBLE && (view.getTranslationY() != translateY || translateY <= 0)) {
                targets.add(view);
            }
        }

        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float alpha = (1 - value);
                // Every target moves from 0 toward translateY, so a view that started at another
                // offset jumps to 0 on the first frame.
                float translationY = value * translateY;
                for (View target : targets) {
                    if (target.getVisibility() == View.VISIBLE) {
                        target.setAlpha(alpha);
                        target.setTranslationY(translationY);
                    }
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // As in fadeOutVisibleViews, the end offset is kept.
                for (View target : targets) {
                    target.setVisibility(View.GONE);
                    target.setAlpha(1f);
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Picks views that are INVISIBLE or GONE, shows them offset by translateY and fades them in to
     * rest over 300 ms; visible views are skipped.
     */
    public void fadeInHiddenViews(long delayStart, int translateY, final View... views) {
        final List<View> targets = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() != View.VISIBLE) {
                targets.add(view);
            }
        }

        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(300);
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // At fraction 0.25 with translateY 40, alpha is 0.25 and the offset is 30.
                float alpha = value;
                float translationY = (1 - value) * translateY;
                for (View target : targets) {
                    target.setAlpha(alpha);
                    target.setTranslationY(translationY);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View target : targets) {
                    target.setVisibility(View.VISIBLE);
                    // Alpha is not zeroed here; the first frame sets it from the fraction.
                    target.setTranslationY(translateY);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                // Also runs on cancel, leaving the views fully shown at rest.
                for (View target : targets) {
                    target.setAlpha(1f);
                    target.setTranslationY(0);
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Picks visible views that are off their rest offset, restarts them from translationY and
     * eases them in to rest; views at zero offset are skipped.
     */
    public void fadeInTranslatedViews(long delayStart, int translationY, final View... views) {
        final List<View> targets = new ArrayList<>();
        for (View view : views) {
            if (view.getVisibility() == View.VISIBLE && view.getTranslationY() != 0) {
                targets.add(view);
            }
        }
        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float alpha = value;
                float curTranslate = (1 - value) * translationY;
                for (View view : targets) {
                    view.setAlpha(alpha);
                    view.setTranslationY(curTranslate);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View view : targets) {
                    // Every target jumps to the given translationY, whatever offset it had before.
                    view.setVisibility(View.VISIBLE);
                    view.setTranslationY(translationY);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : targets) {
                    view.setAlpha(1f);
                    view.setTranslationY(0);
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Unlike the other fade-ins, every given view is animated whatever its visibility, and
     * listener.onFinish runs at the end.
     */
    public void fadeInViews(
        long delayStart,
        int translationY,
        AnimatorListener listener,
        final View... views
    ) {
        final List<View> targets = new ArrayList<>(Arrays.asList(views));
        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration(300);
        anim.setInterpolator(new DecelerateInterpolator());
        // Alpha is zeroed at call time, not only at animation start, so the views stay unseen
        // during delayStart.
        for (View view : targets) {
            view.setAlpha(0f);
        }
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float alpha = value;
                float curTranslate = (1 - value) * translationY;
                for (View view : targets) {
                    view.setAlpha(alpha);
                    view.setTranslationY(curTranslate);
                }
            }
        });
        anim.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationStart(Animator animation) {
                for (View view : targets) {
                    view.setAlpha(0f);
                    view.setTranslationY(translationY);
                    view.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                for (View view : targets) {
                    view.setAlpha(1f);
                    view.setTranslationY(0);
                    view.setVisibility(View.VISIBLE);
                }
                if (listener != null) {
                    listener.onFinish();
                }
            }
        });
        if (delayStart > 0) {
            anim.setStartDelay(delayStart);
        }
        anim.start();
    }

    /**
     * Starts the same fall-out animation as hideWithAnimation and returns it, so the caller sets
     * its own listener; the view's visibility is left to that listener.
     */
    public Animation startHideAnimation(View view) {
        Animation slideUpAnim = AnimationUtils.loadAnimation(CCApplication.getInstance(), R.anim.fall_down_slightly_out);
        view.startAnimation(slideUpAnim);
        return slideUpAnim;
    }

    /**
     * Loads and starts the fall animation, then hides the view and restores alpha when it ends.
     */
    public void hideWithAnimation(View view) {
        Context context = CCApplication.getInstance();
        Animation slideUpAnim = AnimationUtils.loadAnimation(context, R.anim.fall_down_slightly_out);
        view.startAnimation(slideUpAnim);
        slideUpAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (view == null) {
                    return;
                }
                // Hides first, then resets alpha so the next show starts opaque.
                view.setVisibility(View.GONE);
                view.setAlpha(1);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
    }

    /**
     * Moves the alpha of all views from one value to another; the duration is 300 ms per unit of
     * change, so 0.2 to 0.8 takes 180 ms.
     */
    public void animateAlphaRange(float from, float to, final View... views) {
        final List<View> targets = new ArrayList<>(Arrays.asList(views));
        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        // When from equals to, the duration is 0 and the end value applies at once.
        anim.setDuration((long) (Math.abs(from - to) * 300));
        anim.setInterpolator(new DecelerateInterpolator());
        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                // Math.abs turns a negative interpolated value positive: from -1 to 1 gives alpha
                // 1, then 0 at the midpoint, then 1 again.
                float curAlpha = Math.abs(from + (to - from) * value);
                for (View view : targets) {
                    view.setAlpha(curAlpha);
                }
            }
        });
        anim.start();
    }

    /**
     * Same alpha ramp and duration as animateAlphaRange, plus a vertical offset scaled by the
     * bubble translation distance, whose formula depends on the sign of from.
     */
    public void animateAlphaAndTranslate(float from, float to, final View... views) {
        final List<View> targets = new ArrayList<>(Arrays.asList(views));
        if (targets.isEmpty()) {
            return;
        }

        ValueAnimator anim = ValueAnimator.ofFloat(0, 1);
        anim.setDuration((long) (Math.abs(from - to) * 300));
        anim.setInterpolator(new DecelerateInterpolator());

        final int translateYDistance = DensityUtil.getDimensionPixelSize(R.dimen.discover_second_bubble_translation);

        anim.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = animation.getAnimatedFraction();
                float curAlpha = Math.abs(from + (to - from) * value);
                float translationYTarget;
                // positive start fades towards zero offset, otherwise offset follows the interpolated value
                if (from > 0) {
                    // With from 1, to 0 and distance D, the offset is D times (1 - value): D below
                    // rest at the start, 0 at the end.
                    translationYTarget = -translateYDistance * (to - from) * (1 - value);
                } else {
                    // From 0 also lands here. With from -1, to 0, the offset goes from 0 to -D;
                    // with from 0, to 1, it goes from -D to -2D.
                    translationYTarget = -translateYDistance * (1 + from + (to - from) * value);
                }
                for (View view : targets) {
                    view.setAlpha(curAlpha);
                    view.setTranslationY(translationYTarget);
                }
            }
        });
        anim.start();
    }

    /**
     * Maps value to 0.8 times its absolute value plus 0.2: 0 gives 0.2, plus or minus 1 gives 1.0,
     * and 0.5 gives 0.6.
     */
    public float computeEasedValue(float value) {
        return 0.8f * Math.abs(value) + baseFactor;
    }

    /**
     * Restores alpha, offset and scale but leaves visibility and any running animator alone; a
     * running animator may overwrite these on its next frame.
     */
    public void resetViews(final View... views) {
        for (View view : views) {
            view.setAlpha(1f);
            view.setTranslationY(0);
            view.setScaleX(1f);
            view.setScaleY(1f);
        }
    }

    /**
     * Width and height are both the maximum size times heightPercent. 0.5 gives half the maximum
     * width and height. The view is aligned to the parent's top-end corner, inset by its margins,
     * as layoutTopEnd places it. The view's parent must be a RelativeLayout for these params to
     * take effect.
     */
    public void layoutTopEndMargins(FrameLayout layout, float heightPercent) {
        final int wantWidth = DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_width);
        int wantDiameter = (int) (wantWidth * heightPercent);
        int finalHeight = (int) (DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_height) * heightPercent);
        RelativeLayout.LayoutParams
            bubbleViewParams =
            new RelativeLayout.LayoutParams(wantDiameter, finalHeight);
        bubbleViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        bubbleViewParams.topMargin =
            DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_edge) + ImmersionBar.getStatusBarHeight(
                CCApplication.getInstance());
        bubbleViewParams.setMarginStart(DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp));
        bubbleViewParams.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp));
        layout.setLayoutParams(bubbleViewParams);
    }

    /**
     * Same sizing and top-end place as layoutTopEndMargins. It also shows the view and makes it
     * not clickable. A null layout is ignored.
     */
    public void layoutTopEnd(FrameLayout layout, float heightPercent) {
        if (layout == null) {
            return;
        }
        final int wantWidth = DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_width);
        int wantDiameter = (int) (wantWidth * heightPercent);
        int finalHeight = (int) (DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_height) * heightPercent);
        RelativeLayout.LayoutParams
            bubbleViewParams =
            new RelativeLayout.LayoutParams(wantDiameter, finalHeight);
        bubbleViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        bubbleViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        bubbleViewParams.topMargin =
            DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_edge) + ImmersionBar.getStatusBarHeight(
                CCApplication.getInstance());
        bubbleViewParams.setMarginStart(DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp));
        bubbleViewParams.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp));
        layout.setLayoutParams(bubbleViewParams);
        layout.setVisibility(View.VISIBLE);
        // Not clickable here, while showTopEnd, through applyCardStyle, makes its layout
        // clickable.
        layout.setClickable(false);
    }

    /**
     * Sizes the layout like layoutTopEnd but anchors it to the parent's bottom-end corner with a
     * bottom and an end margin; it has no start margin and no status bar term. A null layout is
     * not checked here, and visibility and style are left to callers such as showBottomEnd.
     */
    public void layoutBottomEnd(FrameLayout layout, float heightPercent) {
        final int wantWidth = DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_width);
        int wantDiameter = (int) (wantWidth * heightPercent);
        int finalHeight = (int) (DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_height) * heightPercent);
        RelativeLayout.LayoutParams
            bubbleViewParams =
            new RelativeLayout.LayoutParams(wantDiameter, finalHeight);
        bubbleViewParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        bubbleViewParams.addRule(RelativeLayout.ALIGN_PARENT_END);
        bubbleViewParams.bottomMargin =
            DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_edge_for_bottom);
        bubbleViewParams.setMarginEnd(DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp));
        layout.setLayoutParams(bubbleViewParams);
    }

    /**
     * layoutFullScreen with the bottom margin.
     */
    public void layoutFullScreenPadded(FrameLayout layout) {
        layoutFullScreen(layout, true);
    }

    /**
     * Fills the parent, optionally leaving the bottom margin, shows the layout fully opaque and
     * applies the full-screen card style.
     */
    public void layoutFullScreen(FrameLayout layout, boolean withMargin) {
        if (layout == null) {
            return;
        }
        RelativeLayout.LayoutParams
            layoutParams =
            new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT,
                RelativeLayout.LayoutParams.MATCH_PARENT);
        if (withMargin) {
            layoutParams.bottomMargin = DensityUtil.getDimensionPixelSize(R.dimen.eightyDp);
        }
        layout.setLayoutParams(layoutParams);
        layout.setVisibility(View.VISIBLE);
        layout.setAlpha(1f);
        applyCardStyle(layout, true);
    }

    /**
     * Unlike the other alpha helpers, this animates the view's alpha property directly, from
     * alphaFrom to alphaTo over duration ms with deceleration.
     */
    public void animateAlpha(View view, float alphaFrom, float alphaTo, int duration) {
        ObjectAnimator alphaInAnim =
            ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("alpha", alphaFrom, alphaTo))
                .setDuration(duration);
        alphaInAnim.setInterpolator(new DecelerateInterpolator());
        alphaInAnim.start();
    }

    /**
     * Shows the layout at full size in the bottom-end corner.
     */
    public void showLayout(FrameLayout layout) {
        showBottomEnd(layout, 1f);
    }

    /**
     * Sizes and places the layout top-end, shows it and gives it the clickable, rounded card
     * style.
     */
    public void showTopEnd(FrameLayout layout, float heightPercentage) {
        if (layout == null) {
            return;
        }
        layoutTopEndMargins(layout, heightPercentage);
        layout.setVisibility(View.VISIBLE);
        applyCardStyle(layout, false);
    }

    public void showBottomEnd(FrameLayout layout, float heightPercentage) {
        if (layout == null) {
            return;
        }
        layoutBottomEnd(layout, heightPercentage);
        layout.setVisibility(View.VISIBLE);
        applyCardStyle(layout, false);
    }

    /**
     * Full screen gives a non-clickable layout with the full elevation dimension and, for a
     * MaterialCardView, no corners or stroke. Otherwise the layout is clickable with the normal
     * elevation, 8 dp corners and a 2 dp stroke in the background colour. A plain FrameLayout gets
     * only clickability and elevation.
     */
    private void applyCardStyle(FrameLayout layout, boolean fullScreen) {
        if (layout == null) return;
        if (fullScreen) {
            layout.setClickable(false);
            layout.setElevation(DensityUtil.getDimensionPixelSize(R.dimen.discover_card_elevation_full));
        } else {
            layout.setClickable(true);
            layout.setElevation(DensityUtil.getDimensionPixelSize(R.dimen.discover_card_elevation));
        }
        if (layout instanceof MaterialCardView) {
            MaterialCardView card = (MaterialCardView) layout;
            if (fullScreen) {
                card.setRadius(0f);
                card.setStrokeWidth(0);
                card.setStrokeColor(ResourceUtil.getColor(R.color.transparent));
            } else {
                card.setRadius(DensityUtil.dp2px(8f));
                card.setStrokeWidth(DensityUtil.dp2px(2f));
                card.setStrokeColor(ResourceUtil.getColor(R.color.colorBackground));
            }
        }
    }

    /**
     * Both branches grow the view from 0 to full size and fade it in while moving it; canCrush
     * picks the spring entry, otherwise the corner entry.
     */
    public void animateEntry(View view, boolean canCrush, boolean hasPicture, boolean hasMessage) {
        if (canCrush) {
            animateSpringEntry(view, hasPicture);
        } else {
            animateCornerEntry(view, hasPicture, hasMessage);
        }
    }

    /**
     * Grows and fades the view in while moving it from a point near the bottom to a point above
     * the vertical middle by one dimension.
     */
    private void animateSpringEntry(View view, boolean hasPicture) {
        if (view == null) {
            return;
        }
        int screenWidth = WindowUtil.getScreenWidth();
        // With hasPicture, X starts at the centred position; otherwise it starts left of it by
        // half the sum of the bubble width, one 16 dp margin and two menu gaps.
        int leftPosX = (screenWidth - DensityUtil.getDimensionPixelSize(R.dimen.discover_first_bubble_max_width)
            - DensityUtil.getDimensionPixelSize(R.dimen.sixteenDp) - DensityUtil
            .getDimensionPixelSize(R.dimen.discover_visitor_avatar_menu_gap) * 2 - DensityUtil
            .getDimensionPixelSize(2131166223)) / 2;
        int centerPosX = (screenWidth - DensityUtil.getDimensionPixelSize(2131166223)) / 2;
        int initialPosX;
        if (hasPicture) {
            initialPosX = centerPosX;
        } else {
            initialPosX = leftPosX;
        }

        int centerPosY = WindowUtil.getScreenHeight() / 2 - DensityUtil
            .getDimensionPixelSize(2131166223);
        // Start Y sits above the bottom edge by one dimension plus half of another.
        int initialPosY = WindowUtil.getScreenHeight() - DensityUtil
            .getDimensionPixelSize(2131165945)
            - DensityUtil.getDimensionPixelSize(2131166231) / 2;

        PropertyValuesHolder
            scaleX =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder
            scaleY =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder
            alpha =
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        // View.X and View.Y are positions in the parent, namely left or top plus translation, so
        // reaching them overwrites the view's translation.
        PropertyValuesHolder
            positionX =
            PropertyValuesHolder.ofFloat(View.X, initialPosX, centerPosX);
        PropertyValuesHolder
            positionY =
            PropertyValuesHolder.ofFloat(View.Y, initialPosY, centerPosY);
        ObjectAnimator
            objectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha, positionX, positionY);
        // The duration and interpolator are chosen at random between two kinds of bounce. The 1000
        // ms spring is used only when RandomUtil.randomInt(1) returns 1.
        int type = RandomUtil.randomInt(1);
        if (type == 1) {
            // 更有弹性的动画
            objectAnimator.setDuration(1000);
            objectAnimator.setInterpolator(new SpringInterpolator(0.4f));
        } else {
            objectAnimator.setDuration(500);
            objectAnimator.setInterpolator(new OvershootInterpolator());
        }
        objectAnimator.start();
    }

    /**
     * After a 300 ms delay, grows and fades the view in while moving it toward the same centre
     * target as the spring entry, with overshoot over 500 ms.
     */
    private void animateCornerEntry(View view, boolean hasPicture, boolean hasMessage) {
        if (view == null) {
            return;
        }
        // X starts at 55 dp less half a dimension and ends at the same centred X as the spring
        // entry.
        int initialPosX =
            DensityUtil.dp2px(55f) - DensityUtil.getDimensionPixelSize(2131166223) / 2;
        int finalPosX = (WindowUtil.getScreenWidth() - DensityUtil.getDimensionPixelSize(2131166223))
            / 2;
        // finalPosY first holds the low start point and is only reassigned to the centre target
        // after initialPosY has been chosen from it.
        int finalPosY = WindowUtil.getScreenHeight() - DensityUtil.getDimensionPixelSize(2131165945)
            - DensityUtil.getDimensionPixelSize(2131166231) / 2;
        int initialPosY;
        // A picture, or no message, starts the view at the low point; a message without a picture
        // starts it higher by the other half of that dimension.
        if (hasPicture || !hasMessage) {
            initialPosY = finalPosY;
        } else {
            initialPosY = WindowUtil.getScreenHeight() - DensityUtil.getDimensionPixelSize(2131165945)
                - DensityUtil.getDimensionPixelSize(2131166231);
        }
        finalPosY = WindowUtil.getScreenHeight() / 2 - DensityUtil.getDimensionPixelSize(2131166223);

        PropertyValuesHolder
            scaleX =
            PropertyValuesHolder.ofFloat(View.SCALE_X, 0f, 1f);
        PropertyValuesHolder
            scaleY =
            PropertyValuesHolder.ofFloat(View.SCALE_Y, 0f, 1f);
        PropertyValuesHolder
            alpha =
            PropertyValuesHolder.ofFloat(View.ALPHA, 0f, 1f);
        PropertyValuesHolder
            positionX =
            PropertyValuesHolder.ofFloat(View.X, initialPosX, finalPosX);
        PropertyValuesHolder
            positionY =
            PropertyValuesHolder.ofFloat(View.Y, initialPosY, finalPosY);

        ObjectAnimator
            objectAnimator =
            ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY, alpha, positionX, positionY)
                .setDuration(500);
        objectAnimator.setInterpolator(new OvershootInterpolator());
        // The delay applies per call, so the view stays at its previous state for 300 ms before
        // the first frame.
        objectAnimator.setStartDelay(300);
        objectAnimator.start();
    }

    /**
     * Callback taken by fadeOutViews, fadeOutViewsDefault, fadeInViews and playFadeInOutSequence;
     * a null listener is skipped.
     */
    public interface AnimatorListener {
        void onFinish();
    }

}
