// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served): a
// layout around one content view that refreshes when pulled down at its top and loads more when
// pulled up at its bottom, with a header and a footer view.
package com.lcodecore.tkrefreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;
import android.widget.RelativeLayout;

import com.lcodecore.tkrefreshlayout.footer.LoadingView;
import com.lcodecore.tkrefreshlayout.header.progresslayout.ProgressLayout;
import com.lcodecore.tkrefreshlayout.utils.ScrollingUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class TwinklingRefreshLayout extends RelativeLayout {

    private static final Logger logger = LoggerFactory.getLogger(TwinklingRefreshLayout.class);

    private final FrameLayout headerFrame;
    private final FrameLayout bottomFrame;
    private final int touchSlop;
    private final float headHeight;
    private final float maxHeadHeight;
    private IHeaderView headerView;
    private IBottomView bottomView;
    private RefreshListenerAdapter listener;
    private View content;
    private boolean enableRefresh = true;
    private boolean enableLoadmore = true;
    private boolean enableOverScroll = true;
    private boolean refreshing;
    private boolean loadingMore;
    private float downY;
    private float pulled;

    public TwinklingRefreshLayout(Context context) {
        this(context, null);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public TwinklingRefreshLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // Header and footer heights are fixed here, and no tr_ attributes are read from attrs.
        // This is unlike the library, which takes its heights and switches from XML and gives the
        // footer heights of its own rather than reusing the header's.
        float density = getResources().getDisplayMetrics().density;
        headHeight = 80 * density;
        maxHeadHeight = 120 * density;
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        headerFrame = new FrameLayout(context);
        LayoutParams hp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight);
        hp.addRule(ALIGN_PARENT_TOP);
        addView(headerFrame, hp);
        bottomFrame = new FrameLayout(context);
        LayoutParams bp = new LayoutParams(LayoutParams.MATCH_PARENT, (int) headHeight);
        bp.addRule(ALIGN_PARENT_BOTTOM);
        addView(bottomFrame, bp);
        setHeaderView(new ProgressLayout(context));
        setBottomView(new LoadingView(context));
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child != headerFrame && child != bottomFrame) {
                content = child;
                break;
            }
        }
        // The header and footer lie under the content, which slides to show them.
        headerFrame.bringToFront();
        bottomFrame.bringToFront();
        if (content != null) {
            content.bringToFront();
        }
    }

    public void setHeaderView(IHeaderView headerView) {
        if (headerView == null) {
            return;
        }
        headerFrame.removeAllViews();
        this.headerView = headerView;
        headerFrame.addView(headerView.getView());
    }

    public void setBottomView(IBottomView bottomView) {
        if (bottomView == null) {
            return;
        }
        bottomFrame.removeAllViews();
        this.bottomView = bottomView;
        bottomFrame.addView(bottomView.getView());
    }

    public void setOnRefreshListener(RefreshListenerAdapter listener) {
        this.listener = listener;
    }

    public void setEnableRefresh(boolean enableRefresh) {
        this.enableRefresh = enableRefresh;
    }

    public void setEnableLoadmore(boolean enableLoadmore) {
        this.enableLoadmore = enableLoadmore;
    }

    public void setEnableOverScroll(boolean enableOverScroll) {
        // This stub stores the flag but never reads it, so no over-scroll bounce happens at either
        // end, unlike the library.
        this.enableOverScroll = enableOverScroll;
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public boolean isLoadingMore() {
        return loadingMore;
    }

    /** Shows the header and calls onRefresh, as a pull down released far enough does. */
    public void startRefresh() {
        if (refreshing || !enableRefresh) {
            return;
        }
        refreshing = true;
        moveContent(headHeight);
        headerView.startAnim(maxHeadHeight, headHeight);
        if (listener != null) {
            listener.onRefresh(this);
        }
    }

    public void startLoadMore() {
        if (loadingMore || !enableLoadmore) {
            return;
        }
        loadingMore = true;
        moveContent(-headHeight);
        bottomView.startAnim(maxHeadHeight, headHeight);
        if (listener != null) {
            listener.onLoadMore(this);
        }
    }

    public void finishRefreshing() {
        if (!refreshing) {
            return;
        }
        refreshing = false;
        headerView.onFinish(() -> {
            headerView.reset();
            // The content snaps back at once here, as it also does after a short pull or a
            // finished load; the library animates it back.
            moveContent(0);
        });
        if (listener != null) {
            listener.onFinishRefresh();
        }
    }

    public void finishLoadmore() {
        if (!loadingMore) {
            return;
        }
        loadingMore = false;
        bottomView.onFinish();
        bottomView.reset();
        moveContent(0);
        if (listener != null) {
            listener.onFinishLoadMore();
        }
    }

    private void moveContent(float y) {
        pulled = y;
        if (content != null) {
            content.setTranslationY(y);
        }
    }

    private boolean canPullDown() {
        return enableRefresh && !refreshing && !loadingMore && ScrollingUtil.isViewToTop(content, touchSlop);
    }

    private boolean canPullUp() {
        return enableLoadmore && !refreshing && !loadingMore && ScrollingUtil.isViewToBottom(content);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onInterceptTouchEvent(ev);
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                if (dy > touchSlop && canPullDown()) {
                    return true;
                }
                if (dy < -touchSlop && canPullUp()) {
                    return true;
                }
                break;
            default:
                break;
        }
        return super.onInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (content == null) {
            return super.onTouchEvent(ev);
        }
        float dy = ev.getY() - downY;
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                return true;
            case MotionEvent.ACTION_MOVE:
                if (dy > 0 && canPullDown()) {
                    float y = Math.min(dy / 2, maxHeadHeight);
                    moveContent(y);
                    headerView.onPullingDown(y / headHeight, maxHeadHeight, headHeight);
                } else if (dy < 0 && canPullUp()) {
                    float y = Math.max(dy / 2, -maxHeadHeight);
                    moveContent(y);
                    bottomView.onPullingUp(-y / headHeight, maxHeadHeight, headHeight);
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (pulled >= headHeight) {
                    startRefresh();
                } else if (pulled <= -headHeight) {
                    startLoadMore();
                } else if (pulled > 0) {
                    headerView.onPullReleasing(pulled / headHeight, maxHeadHeight, headHeight);
                    moveContent(0);
                } else if (pulled < 0) {
                    bottomView.onPullReleasing(-pulled / headHeight, maxHeadHeight, headHeight);
                    moveContent(0);
                }
                logger.debug("released at {}", pulled);
                return true;
            default:
                return super.onTouchEvent(ev);
        }
    }
}
