// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): the
// material-style header, a spinner that shows while pulled down and while refreshing.
package com.lcodecore.tkrefreshlayout.header.progresslayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ProgressBar;

import com.lcodecore.tkrefreshlayout.IHeaderView;
import com.lcodecore.tkrefreshlayout.OnAnimEndListener;

public class ProgressLayout extends FrameLayout implements IHeaderView {

    private final ProgressBar progress;

    public ProgressLayout(Context context) {
        this(context, null);
    }

    public ProgressLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        progress = new ProgressBar(context);
        int size = (int) (40 * getResources().getDisplayMetrics().density);
        addView(progress, new LayoutParams(size, size, Gravity.CENTER));
        progress.setVisibility(INVISIBLE);
    }

    @Override
    public View getView() {
        return this;
    }

    @Override
    public void onPullingDown(float fraction, float maxHeadHeight, float headHeight) {
        progress.setVisibility(VISIBLE);
        progress.setAlpha(Math.min(1f, fraction));
    }

    @Override
    public void onPullReleasing(float fraction, float maxHeadHeight, float headHeight) {
        progress.setAlpha(Math.min(1f, fraction));
    }

    @Override
    public void startAnim(float maxHeadHeight, float headHeight) {
        progress.setVisibility(VISIBLE);
        progress.setAlpha(1f);
    }

    @Override
    public void onFinish(OnAnimEndListener animEndListener) {
        progress.setVisibility(INVISIBLE);
        // This stub calls back at once; the library's header calls back only when its closing
        // animation has ended.
        if (animEndListener != null) {
            animEndListener.onAnimEnd();
        }
    }

    @Override
    public void reset() {
        progress.setVisibility(INVISIBLE);
    }
}
