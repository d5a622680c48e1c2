/*
 * Lays out a header just above one content view and moves both down by the offset held in the
 * PtrIndicator. onInterceptTouchEvent takes a downward drag past the touch slop when canPull
 * allows it. onTouchEvent turns each move into a resistance-scaled offset change, and on release
 * onRelease animates the offset with scrollTo. Every offset change, dragged or animated, goes
 * through movePos. movePos moves status from INIT to PREPARE to LOADING and back to INIT at the
 * top, informs the PtrUIHandlers, and requests layout. autoRefresh and refreshComplete start and
 * end a refresh from outside.
 */
package com.obtafen.android.app.widget.recycleview.pulltorefresh;

import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.view.ViewGroup;
import android.view.animation.DecelerateInterpolator;

import com.obtafen.android.app.widget.recycleview.pulltorefresh.indicator.PtrIndicator;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Pull-to-refresh frame: a header above one content view. Pulling the content down (when the
 * PtrHandler allows it) shows the header; past the refresh offset the refresh begins (while pulling
 * when pullToRefresh is set, else on release); the header stays in sight during the refresh when
 * keepHeaderWhenRefresh is set, until refreshComplete.
 */
public class PtrFrameLayout extends ViewGroup {
    private static final Logger logger = LoggerFactory.getLogger(PtrFrameLayout.class);

    /**
     * The cycle runs INIT, PREPARE, LOADING, COMPLETE and back to INIT once the offset returns to
     * 0.
     */
    public static final byte PTR_STATUS_INIT = 1;
    public static final byte PTR_STATUS_PREPARE = 2;
    public static final byte PTR_STATUS_LOADING = 3;
    public static final byte PTR_STATUS_COMPLETE = 4;

    /**
     * In milliseconds, as ValueAnimator takes them. This one is for settling after release and for
     * autoRefresh. DURATION_TO_CLOSE_HEADER is for collapsing after refreshComplete.
     */
    private static final long DURATION_TO_CLOSE = 200;
    private static final long DURATION_TO_CLOSE_HEADER = 1000;

    private final PtrIndicator indicator = new PtrIndicator();
    private final List<PtrUIHandler> uiHandlers = new ArrayList<>();
    /**
     * Distance in pixels the finger must travel down from the down point before a pull is taken.
     */
    private final int touchSlop;

    private View headerView;
    private View contentView;
    private PtrHandler ptrHandler;
    private byte status = PTR_STATUS_INIT;
    private boolean keepHeaderWhenRefresh = true;
    private boolean pullToRefresh = false;
    /**
     * True from down until release. A refresh can start mid-pull only while this is set.
     */
    private boolean underTouch;
    /**
     * True once this frame has taken the gesture from its children. Move events then change the
     * offset.
     */
    private boolean dragging;
    /**
     * The slop is measured from downY. lastY gives the step between moves.
     */
    private float downY;
    private float lastY;
    private ValueAnimator scroller;

    public PtrFrameLayout(Context context) {
        this(context, null);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PtrFrameLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        int count = getChildCount();
        // Exactly two inflated children with no header set: the first is the header and the second
        // the content. Otherwise the last child is the content.
        if (count == 2 && headerView == null) {
            headerView = getChildAt(0);
            contentView = getChildAt(1);
        } else if (count >= 1) {
            contentView = getChildAt(count - 1);
        }
        if (headerView != null) {
            // Moves the header last among the children, so it draws over the content.
            headerView.bringToFront();
        }
    }

    public void setHeaderView(View header) {
        // Only a different, non-null header replaces the old view. Passing null clears the field
        // but leaves the old view as a child.
        if (headerView != null && header != null && headerView != header) {
            removeView(headerView);
        }
        headerView = header;
        // A header that already has a parent elsewhere is not added here.
        if (header != null && header.getParent() == null) {
            addView(header, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
        }
        // Picks the last child that is not the header.
        if (contentView == null || contentView == header) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i) != header) {
                    contentView = getChildAt(i);
                }
            }
        }
    }

    public View getHeaderView() {
        return headerView;
    }

    public View getContentView() {
        return contentView;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        // The first non-header child added becomes the content when none is set yet.
        if (child != headerView && contentView == null) {
            contentView = child;
        }
    }

    public void addPtrUIHandler(PtrUIHandler handler) {
        // Null and duplicate handlers are ignored.
        if (handler != null && !uiHandlers.contains(handler)) {
            uiHandlers.add(handler);
        }
    }

    public void removePtrUIHandler(PtrUIHandler handler) {
        uiHandlers.remove(handler);
    }

    public void setPtrHandler(PtrHandler handler) {
        this.ptrHandler = handler;
    }

    public void setKeepHeaderWhenRefresh(boolean keep) {
        this.keepHeaderWhenRefresh = keep;
    }

    public boolean isKeepHeaderWhenRefresh() {
        return keepHeaderWhenRefresh;
    }

    public void setPullToRefresh(boolean pullToRefresh) {
        this.pullToRefresh = pullToRefresh;
    }

    public boolean isPullToRefresh() {
        return pullToRefresh;
    }

    public void setRatioOfHeaderHeightToRefresh(float ratio) {
        indicator.setRatioOfHeaderHeightToRefresh(ratio);
    }

    public void setResistance(float resistance) {
        indicator.setResistance(resistance);
    }

    public boolean isRefreshing() {
        return status == PTR_STATUS_LOADING;
    }

    public byte getStatus() {
        return status;
    }

    /**
     * Starts a refresh without a pull: the header comes into sight and the handler is told.
     */
    public void autoRefresh() {
        // Only from INIT. A pull or refresh in progress makes this do nothing.
        if (status != PTR_STATUS_INIT) {
            return;
        }
        status = PTR_STATUS_PREPARE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onRefreshPrepare(this);
        }
        startRefresh();
        // Runs after startRefresh, so status is already LOADING while the header slides in, and
        // movePos will not reset it.
        scrollTo(indicator.getOffsetToKeepHeaderWhileLoading(), DURATION_TO_CLOSE);
    }

    /**
     * The refresh is over: the header tells so and goes back out of sight.
     */
    public void refreshComplete() {
        // Ignored unless a refresh is running.
        if (status != PTR_STATUS_LOADING) {
            return;
        }
        status = PTR_STATUS_COMPLETE;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onRefreshComplete(this);
        }
        // When the animation reaches 0, movePos calls reset, which moves COMPLETE back to INIT and
        // tells the UI handlers.
        scrollTo(0, DURATION_TO_CLOSE_HEADER);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (headerView != null) {
            measureChildWithMargins(headerView, widthMeasureSpec, 0, heightMeasureSpec, 0);
            // The indicator derives its refresh and keep offsets from the header height.
            indicator.setHeaderHeight(headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            measureChildWithMargins(contentView, widthMeasureSpec, 0, heightMeasureSpec, 0);
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With a header 120 px high and offset 50, the header top is 70 px above the padding top
        // plus margin, and the content top is 50 px below it.
        int offset = indicator.getCurrentPosY();
        int left = getPaddingLeft();
        int top = getPaddingTop();
        if (headerView != null) {
            // checkLayoutParams admits only MarginLayoutParams, so this cast holds.
            MarginLayoutParams lp = (MarginLayoutParams) headerView.getLayoutParams();
            int hl = left + lp.leftMargin;
            int ht = top + lp.topMargin + offset - headerView.getMeasuredHeight();
            headerView.layout(hl, ht, hl + headerView.getMeasuredWidth(), ht + headerView.getMeasuredHeight());
        }
        if (contentView != null) {
            MarginLayoutParams lp = (MarginLayoutParams) contentView.getLayoutParams();
            int cl = left + lp.leftMargin;
            int ct = top + lp.topMargin + offset;
            contentView.layout(cl, ct, cl + contentView.getMeasuredWidth(), ct + contentView.getMeasuredHeight());
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Without both a header and a content view, touches always pass through.
        if (!isEnabled() || contentView == null || headerView == null) {
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downY = lastY = ev.getY();
                dragging = false;
                underTouch = true;
                // A touch stops any running animation, so the finger takes over at the current
                // offset.
                if (scroller != null && scroller.isRunning()) {
                    scroller.cancel();
                }
                break;
            case MotionEvent.ACTION_MOVE:
                // Measured from the down point, so a slow drag adds up across events. Only a
                // downward move qualifies.
                float dy = ev.getY() - downY;
                if (!dragging && dy > touchSlop && canPull()) {
                    dragging = true;
                    // The first move handled in onTouchEvent counts from here, so the slop
                    // distance is not added to the offset as a jump.
                    lastY = ev.getY();
                    return true;
                }
                break;
            default:
                // Up, cancel and any other action end the touch.
                underTouch = false;
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                // With resistance 2, a 30 px finger move changes the offset by 15 px.
                float dy = (event.getY() - lastY) / indicator.getResistance();
                lastY = event.getY();
                // The offset never goes below 0, so pushing up cannot lift the content above its
                // rest place.
                movePos(Math.max(0, indicator.getCurrentPosY() + (int) dy));
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                underTouch = false;
                onRelease();
                return true;
            default:
                return true;
        }
    }

    private boolean canPull() {
        // No new pull while a refresh runs or its header is collapsing.
        if (status == PTR_STATUS_LOADING || status == PTR_STATUS_COMPLETE) {
            return false;
        }
        // With no handler, a pull is always allowed.
        return ptrHandler == null || ptrHandler.checkCanDoRefresh(this, contentView, headerView);
    }

    private void movePos(int to) {
        // Skips repeat callbacks and layout when the offset is unchanged.
        if (to == indicator.getCurrentPosY()) {
            return;
        }
        indicator.setCurrentPos(to);
        // The first move away from the start while in INIT moves status to PREPARE.
        if (indicator.hasLeftStartPosition() && status == PTR_STATUS_INIT) {
            status = PTR_STATUS_PREPARE;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onRefreshPrepare(this);
            }
        }
        // In pull-to-refresh mode the refresh begins while the finger is still down, once the
        // offset passes the refresh threshold. The status then becomes LOADING, so this runs once
        // per pull.
        if (pullToRefresh && underTouch && status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        // Returning to the top ends a pull or a finished refresh, but not a running one.
        if (indicator.isInStartPosition() && status != PTR_STATUS_LOADING) {
            reset();
        }
        for (PtrUIHandler handler : uiHandlers) {
            // The handlers see the status after the changes above.
            handler.onPositionChange(this, underTouch, status, indicator);
        }
        // onLayout reads the new offset from the indicator.
        requestLayout();
    }

    private void onRelease() {
        // Release-to-refresh, or a pull-to-refresh pull that never crossed the threshold while the
        // finger was down.
        if (status == PTR_STATUS_PREPARE && indicator.isOverOffsetToRefresh()) {
            startRefresh();
        }
        if (status == PTR_STATUS_LOADING && keepHeaderWhenRefresh) {
            // With a keep offset of 80, a release at 150 animates to 80, while a release at 40
            // stays at 40.
            scrollTo(Math.min(indicator.getCurrentPosY(), indicator.getOffsetToKeepHeaderWhileLoading()), DURATION_TO_CLOSE);
        } else {
            // Also taken when a refresh runs without keepHeaderWhenRefresh, so the header hides
            // while status stays LOADING.
            scrollTo(0, DURATION_TO_CLOSE);
        }
    }

    private void startRefresh() {
        // The UI handlers hear of the refresh before the PtrHandler starts it.
        status = PTR_STATUS_LOADING;
        for (PtrUIHandler handler : uiHandlers) {
            handler.onRefreshBegin(this);
        }
        if (ptrHandler != null) {
            ptrHandler.onRefreshBegin(this);
        }
    }

    private void reset() {
        // Only PREPARE and COMPLETE go back to INIT. LOADING and INIT are left alone.
        if (status == PTR_STATUS_COMPLETE || status == PTR_STATUS_PREPARE) {
            status = PTR_STATUS_INIT;
            for (PtrUIHandler handler : uiHandlers) {
                handler.onReset(this);
            }
        }
    }

    private void scrollTo(int to, long duration) {
        // A new target replaces any animation in progress, which starts from the current offset.
        if (scroller != null) {
            scroller.cancel();
        }
        int from = indicator.getCurrentPosY();
        // Already there means no animation, so movePos won't run. A target of 0 still needs reset
        // here.
        if (from == to) {
            if (to == 0) {
                reset();
            }
            return;
        }
        scroller = ValueAnimator.ofInt(from, to);
        scroller.setDuration(duration);
        scroller.setInterpolator(new DecelerateInterpolator());
        // Each animation frame goes through movePos, the same path as a drag.
        scroller.addUpdateListener(animation -> movePos((int) animation.getAnimatedValue()));
        scroller.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops the animation, so movePos is not called after the frame leaves the window.
        if (scroller != null) {
            scroller.cancel();
        }
        logger.debug("detached in status {}", status);
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        // Params of any other kind are converted by generateLayoutParams(p) when a child is added.
        return p instanceof MarginLayoutParams;
    }

    @Override
    protected ViewGroup.LayoutParams generateDefaultLayoutParams() {
        // A child added without params fills the frame.
        return new MarginLayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
    }

    @Override
    protected ViewGroup.LayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new MarginLayoutParams(p);
    }

    @Override
    public ViewGroup.LayoutParams generateLayoutParams(AttributeSet attrs) {
        // Reads layout size and margin attributes from XML.
        return new MarginLayoutParams(getContext(), attrs);
    }
}
