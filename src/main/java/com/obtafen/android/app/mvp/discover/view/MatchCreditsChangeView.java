/*
 * Shows a tappable popup announcing credits gained from a gift, then hides it again.
 * showCreditsChange fills the count and reason text and calls showContent. showContent plays the
 * enter animation and, when it ends, queues hideRunnable on the Handler for 3000 ms. hideRunnable
 * runs hideAnimated, which plays the exit animation before setting the root to GONE; tapping the
 * root hides it at once. contentShown tells hideAnimated whether to animate, and destroy drops the
 * root so hide and hideAnimated return early afterwards.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.animation.AnimatorSet;
import android.os.Handler;
import android.util.SparseArray;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.util.ResourceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MatchCreditsChangeView implements BaseDiscoverView {

    TextView mScoreCount;
    TextView mReasonView;

    private Logger logger = LoggerFactory.getLogger(getClass());

    private View rootView;
    private Handler handler;
    /**
     * True from showContent until hide or hideAnimated; an exit animation is played only while it
     * is true.
     */
    private boolean contentShown = false;
    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            hideAnimated();
        }
    };

    private SparseArray<String> reasonTexts = new SparseArray<>(4);

    private AnimatorSet animatorSet;

    public MatchCreditsChangeView(View rootView) {
        updateReasonTexts();
        this.rootView = rootView;
        // Starts hidden; showContent is the only place that makes the root visible.
        rootView.setVisibility(View.GONE);
        ButterKnife.bind(this, rootView);
        handler = new Handler();
    }

    private void updateReasonTexts() {
        reasonTexts.append(1, ResourceUtil.getString(2131952126));
        reasonTexts.append(2, ResourceUtil.getString(2131952125));
        reasonTexts.append(3, ResourceUtil.getString(2131952852));
        reasonTexts.append(4, ResourceUtil.getString(2131951654));
    }

    private void showContent() {
        contentShown = true;
        rootView.setVisibility(View.VISIBLE);
        // Each show installs a fresh click listener; tapping anywhere on the root hides it at
        // once, without the exit animation.
        rootView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Tracker.g(v);
                hide();
            }
        });
        Animation contentScaleAnim = AnimationUtils.loadAnimation(
                rootView.getContext(), 2130772046);
        mContentView.startAnimation(contentScaleAnim);
        contentScaleAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                if (handler == null) {
                    return;
                }
                // Removing before posting keeps a single pending auto-hide when shows overlap. The
                // 3000 ms count starts after the enter animation ends, not when show is called.
                handler.removeCallbacks(hideRunnable);
                handler.postDelayed(hideRunnable, 3000);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Hides immediately with no animation and also cancels the pending auto-hide.
     */
    public void hide() {
        if (rootView == null) return;

        rootView.setVisibility(View.GONE);
        handler.removeCallbacks(hideRunnable);
        contentShown = false;
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
        if (handler != null) {
            handler.removeCallbacks(hideRunnable);
        }
        hideRunnable = null;

        if (animatorSet != null) {
            animatorSet.removeAllListeners();
            animatorSet.end();
            animatorSet.cancel();
        }

        animatorSet = null;
    }

    /**
     * Run by hideRunnable after the delay, or called directly. If content was shown, setting GONE
     * waits for the end of the exit animation and rechecks rootView, since destroy may run in
     * between. Otherwise the root is hidden at once.
     */
    public void hideAnimated() {
        if (rootView == null) return;

        if (contentShown) {
            Animation contentScaleAnim = AnimationUtils.loadAnimation(
                    rootView.getContext(), 2130772058);
            mContentView.startAnimation(contentScaleAnim);
            contentScaleAnim.setAnimationListener(new Animation.AnimationListener() {
                @Override
                public void onAnimationStart(Animation animation) {

                }

                @Override
                public void onAnimationEnd(Animation animation) {
                    if (rootView == null) return;

                    rootView.setVisibility(View.GONE);
                }

                @Override
                public void onAnimationRepeat(Animation animation) {

                }
            });
        } else {
            rootView.setVisibility(View.GONE);
        }
        handler.removeCallbacks(hideRunnable);
        contentShown = false;
    }

    public void showCreditsChange(Gift gift, String creditsFromFriends) {
        // A zero credit shows nothing and leaves any current popup as it is.
        if (gift.getCredit() == 0) return;

        logger.debug("show:gift ={}", gift);
        // Shows the credits followed by "+".
        mScoreCount.setText(gift.getCredit() + "+");
        // creditsFromFriends is formatted into the reason string resource.
        mReasonView.setText(ResourceUtil.getString(2131952012, creditsFromFriends));

        showContent();
    }

    /**
     * Inner container that the enter and exit animations run on; it is bound together with the two
     * text views.
     */
    View mContentView;
}
