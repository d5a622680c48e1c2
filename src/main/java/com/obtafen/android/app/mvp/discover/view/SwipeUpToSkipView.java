/*
 * Shows a shimmering hint placed a little below mid-screen, fades it in, and hides it again after
 * three seconds through hideRunnable; hide cancels that timer and stops the shimmer. destroy hides
 * before clearing the root view and the runnable.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.os.Handler;
import android.view.View;

import com.obtafen.android.app.mvp.discover.helper.DiscoverAnimationHelper;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.widget.ShimmerFrameLayout;
import com.obtafen.android.databinding.StubDiscoverSwipeUpToSkipBinding;

public class SwipeUpToSkipView implements BaseDiscoverView {

    private final StubDiscoverSwipeUpToSkipBinding binding;
    private View rootView;
    private Handler handler;

    public SwipeUpToSkipView(View view) {
        rootView = view;
        binding = StubDiscoverSwipeUpToSkipBinding.bind(view);
        handler = new Handler();

        binding.shimmerLayout.setAngle(ShimmerFrameLayout.MaskAngle.CW_270);
        binding.shimmerLayout.setMaskShape(ShimmerFrameLayout.MaskShape.LINEAR);

        // The hint sits 56.5% of the way down the screen; on a 2000-pixel-tall screen the top
        // margin is 1130 pixels, and the cast drops any fraction.
        int marginTop = (int) (WindowUtil.getScreenHeight() * 0.565);
        MarginUtil.setMargin(binding.linearLayout, 0, marginTop, 0, 0);
    }

    public void hide() {
        binding.shimmerLayout.stopShimmer();
        rootView.setVisibility(View.GONE);
        handler.removeCallbacks(hideRunnable);
    }

    public void show() {
        rootView.setVisibility(View.VISIBLE);
        DiscoverAnimationHelper.getInstance().fadeInViews(0, 0, null, binding.linearLayout);
        binding.shimmerLayout.startShimmer();
        handler.removeCallbacks(hideRunnable);
        // Removing before posting restarts the three-second timer on each show instead of stacking
        // several timers.
        handler.postDelayed(hideRunnable, 3000);
    }

    @Override
    public void destroy() {
        hide();
        rootView = null;
        // hide must run before this line, because it needs hideRunnable to cancel the pending
        // post.
        hideRunnable = null;
    }

    private Runnable hideRunnable = new Runnable() {

        @Override
        public void run() {
            // The fade runs only when the layout is visible, and the root is then set to GONE at
            // once.
            if (binding.linearLayout.getVisibility() == View.VISIBLE) {
                DiscoverAnimationHelper.getInstance().fadeOutVisibleViews(0, 0, binding.linearLayout);
            }
            rootView.setVisibility(View.GONE);
        }
    };
}
