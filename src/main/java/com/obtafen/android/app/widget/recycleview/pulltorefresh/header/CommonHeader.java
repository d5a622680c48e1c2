/*
 * Shows the refresh library's header as a centred, indeterminate ProgressBar 28 dp square. While
 * pulling or releasing, its alpha and scale follow the pull fraction capped at 1, and its rotation
 * follows the fraction uncapped. At fraction 0.5 it is half size, half faded and turned 180°.
 * startAnim shows it whole, onFinish fades it out over 200 ms and then calls the end listener, and
 * reset hides it again.
 */
package com.obtafen.android.app.widget.recycleview.pulltorefresh.header;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * The lists' pull-to-refresh header: a spinner that grows in and turns with the pull, spins while
 * refreshing and fades out when the refresh ends.
 */
public class CommonHeader extends FrameLayout implements IHeaderView {

    private static final Logger logger = LoggerFactory.getLogger(CommonHeader.class);

    private static final int SPINNER_SIZE_DP = 28;
    private static final long FINISH_DURATION = 200;

    private final ProgressBar progressBar;

    public CommonHeader(Context context) {
        this(context, null);
    }

    public CommonHeader(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Turns dp into pixels: 28 × density 3 gives 84 px.
        int size = (int) (SPINNER_SIZE_DP * context.getResources().getDisplayMetrics().density);
        progressBar = new ProgressBar(context);
        progressBar.setIndeterminate(true);
        addView(progressBar, new LayoutParams(size, size, Gravity.CENTER));
        // Starts hidden, at alpha 0 and no rotation.
        reset();
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        float scale = Math.min(1f, fraction);
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(scale);
        progressBar.setScaleX(scale);
        progressBar.setScaleY(scale);
        progressBar.setRotation(fraction * 360f);
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        // The release uses the same mapping, so the spinner shrinks and turns back as the header
        // returns.
        onPullingDown(fraction, maxHeadHeight, headHeight);
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        logger.debug("startAnim");
        progressBar.setVisibility(VISIBLE);
        progressBar.setAlpha(1f);
        progressBar.setScaleX(1f);
        progressBar.setScaleY(1f);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        // The listener is called only after the fade. A null listener is allowed.
        progressBar.animate().alpha(0f).setDuration(FINISH_DURATION).withEndAction(() -> {
            if (animEndListener != null) {
                animEndListener.onAnimEnd();
            }
        }).start();
    }

    @Override
    public void reset() {
        // Stops any running fade before hiding the spinner.
        progressBar.animate().cancel();
        progressBar.setVisibility(INVISIBLE);
        // Alpha and rotation go back to 0, so the next pull starts from nothing.
        progressBar.setAlpha(0f);
        progressBar.setRotation(0f);
    }
}
