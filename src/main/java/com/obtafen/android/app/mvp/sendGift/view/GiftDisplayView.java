/*
 * Shows gifts one at a time from a first-in, first-out queue. showGift adds to the queue and
 * starts playNext when idle; each finished Lottie run, failed Lottie load or finished icon
 * animation goes through onGiftFinished back into playNext, until the queue is empty and the view
 * hides itself. The playing flag is shared by all of these paths. stop clears the queue and the
 * flag, so callbacks that arrive afterwards do nothing. stop runs when the view leaves its window
 * and when the lifecycle owner it tracks is destroyed.
 */
package com.obtafen.android.app.mvp.sendGift.view;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleOwner;

import com.airbnb.lottie.LottieAnimationView;
import com.bumptech.glide.Glide;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

import java.util.ArrayDeque;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Plays gift animations over a screen, one gift after the other: the gift's Lottie animation
 * when it has one, else its icon growing in and fading out. Hidden while nothing plays.
 */
public class GiftDisplayView extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(GiftDisplayView.class);

    /**
     * An icon gift lasts about 400 ms growing, 1200 ms held and 400 ms fading, 2000 ms in total.
     */
    private static final long ICON_IN_MS = 400;
    private static final long ICON_HOLD_MS = 1200;
    private static final long ICON_OUT_MS = 400;

    private final LottieAnimationView lottieView;
    private final ImageView iconView;
    private final ArrayDeque<Gift> queue = new ArrayDeque<>();

    /**
     * True from the moment a gift starts until the queue runs dry or stop is called.
     */
    private boolean playing;
    private LifecycleOwner lifecycleOwner;

    private final DefaultLifecycleObserver lifecycleObserver = new DefaultLifecycleObserver() {
        @Override
        public void onDestroy(@NonNull LifecycleOwner owner) {
            // The observer removes itself from whichever owner was destroyed, but only the owner
            // currently tracked stops playback; an earlier owner's destruction changes nothing.
            owner.getLifecycle().removeObserver(this);
            if (owner == lifecycleOwner) {
                lifecycleOwner = null;
                stop();
            }
        }
    };

    public GiftDisplayView(@NonNull Context context) {
        this(context, null);
    }

    public GiftDisplayView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GiftDisplayView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        lottieView = new LottieAnimationView(context);
        lottieView.setVisibility(View.GONE);
        addView(lottieView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        // 160 dp in pixels, for example 480 px at density 3.
        int iconSize = (int) (160 * context.getResources().getDisplayMetrics().density);
        iconView = new ImageView(context);
        iconView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        iconView.setVisibility(View.GONE);
        addView(iconView, new LayoutParams(iconSize, iconSize, Gravity.CENTER));
        lottieView.addAnimatorListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                onGiftFinished();
            }
        });
        // A failed load counts as a finished gift, so one bad animation URL does not stall the
        // queue.
        lottieView.setFailureListener(error -> {
            logger.error("lottie load failed", error);
            onGiftFinished();
        });
        // The view stays hidden until the first gift plays.
        setVisibility(View.GONE);
    }

    /**
     * Queues the gift; it plays once the gifts before it are done. Everything stops when owner is
     * destroyed.
     */
    public void showGift(Gift gift, LifecycleOwner owner) {
        if (gift == null) {
            return;
        }
        // A null owner, or the owner already tracked, leaves the current tracking as it is.
        if (owner != null && owner != lifecycleOwner) {
            // A gift for an already destroyed owner is dropped without being queued.
            if (owner.getLifecycle().getCurrentState() == Lifecycle.State.DESTROYED) {
                return;
            }
            if (lifecycleOwner != null) {
                // Only one owner is tracked at a time, so switching owners stops watching the
                // previous one.
                lifecycleOwner.getLifecycle().removeObserver(lifecycleObserver);
            }
            lifecycleOwner = owner;
            owner.getLifecycle().addObserver(lifecycleObserver);
        }
        queue.add(gift);
        // While a gift is playing, the new one just waits; onGiftFinished will reach it.
        if (!playing) {
            playNext();
        }
    }

    /**
     * Ends the gift playing now and drops the queued ones.
     */
    public void stop() {
        queue.clear();
        // playing is cleared before the animations are cancelled, so any end callback the cancel
        // raises finds playing false in onGiftFinished and does not start the next gift.
        playing = false;
        lottieView.cancelAnimation();
        lottieView.setVisibility(View.GONE);
        // Cancelling the view animator skips its end actions, so a cancelled icon never calls
        // onGiftFinished.
        iconView.animate().cancel();
        // The view animator keeps its last start delay, so the 1200 ms hold delay is cleared here,
        // or the next icon would wait before growing.
        iconView.animate().setStartDelay(0);
        iconView.setVisibility(View.GONE);
        setVisibility(View.GONE);
    }

    @Override
    protected void onDetachedFromWindow() {
        // The queue is dropped whenever the view leaves its window.
        stop();
        super.onDetachedFromWindow();
    }

    private void playNext() {
        Gift gift = queue.poll();
        // The queue is empty: the view hides and goes idle until the next showGift.
        if (gift == null) {
            playing = false;
            setVisibility(View.GONE);
            return;
        }
        playing = true;
        setVisibility(View.VISIBLE);
        if (!TextUtils.isEmpty(gift.getLottie())) {
            iconView.setVisibility(View.GONE);
            lottieView.setVisibility(View.VISIBLE);
            lottieView.setAnimationFromUrl(gift.getLottie());
            // Rewinding to the start means a gift whose animation is already loaded plays from its
            // first frame.
            lottieView.setProgress(0f);
            lottieView.playAnimation();
        } else if (!TextUtils.isEmpty(gift.getIcon())) {
            lottieView.setVisibility(View.GONE);
            playIcon(gift.getIcon());
        } else {
            // A gift with neither a Lottie URL nor an icon is skipped, and the next queued gift is
            // tried.
            playNext();
        }
    }

    private void playIcon(String icon) {
        Glide.with(iconView).load(icon).into(iconView);
        iconView.setVisibility(View.VISIBLE);
        // Alpha is reset because the previous icon ended at 0; scale starts at 0.2 so the icon
        // grows from a fifth of its size.
        iconView.setAlpha(1f);
        iconView.setScaleX(0.2f);
        iconView.setScaleY(0.2f);
        // setListener(null) removes any listener left on the shared animator; the end actions
        // apply only to this animation.
        iconView.animate().scaleX(1f).scaleY(1f).setDuration(ICON_IN_MS).setListener(null)
                .withEndAction(new Runnable() {
                    @Override
                    public void run() {
                        // The fade begins only after the grow ends, and its start delay is the
                        // hold time.
                        iconView.animate().alpha(0f).setStartDelay(ICON_HOLD_MS).setDuration(ICON_OUT_MS)
                                .withEndAction(new Runnable() {
                                    @Override
                                    public void run() {
                                        // The hold delay is reset here so it does not carry over
                                        // to the next icon's grow.
                                        iconView.animate().setStartDelay(0);
                                        onGiftFinished();
                                    }
                                }).start();
                    }
                }).start();
    }

    private void onGiftFinished() {
        // Ignores end or failure callbacks that arrive after stop, so playback does not restart on
        // its own.
        if (!playing) {
            return;
        }
        lottieView.setVisibility(View.GONE);
        iconView.setVisibility(View.GONE);
        playNext();
    }
}
