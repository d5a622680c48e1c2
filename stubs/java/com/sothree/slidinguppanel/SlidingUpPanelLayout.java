// Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel:library; the served 3.4.0 calls
// support-library classes that aren't here): a layout whose first child is the main content and
// whose second child is a panel that slides up from the bottom over it. The panel shows
// panelHeight (68dp) when collapsed and all of itself when expanded; it is dragged by touch and
// settles into the nearer state; while it is up, the main content is dimmed, and a click on the
// dimmed part goes to the fade click listener. Further children are laid out like the first.
package com.sothree.slidinguppanel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.customview.widget.ViewDragHelper;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class SlidingUpPanelLayout extends ViewGroup {

    public enum PanelState {
        EXPANDED,
        COLLAPSED,
        ANCHORED,
        HIDDEN,
        DRAGGING
    }

    public interface PanelSlideListener {

        /** slideOffset: 0 collapsed, 1 expanded. */
        void onPanelSlide(View panel, float slideOffset);

        void onPanelStateChanged(View panel, PanelState previousState, PanelState newState);
    }

    public static class SimplePanelSlideListener implements PanelSlideListener {
        @Override
        public void onPanelSlide(View panel, float slideOffset) {
        }

        @Override
        public void onPanelStateChanged(View panel, PanelState previousState, PanelState newState) {
        }
    }

    private static final int DEFAULT_FADE_COLOR = 0x99000000;

    private final List<PanelSlideListener> listeners = new CopyOnWriteArrayList<>();
    private final ViewDragHelper dragHelper;
    private final Paint fadePaint = new Paint();
    private int panelHeight;
    private float anchorPoint = 1f;
    private PanelState state = PanelState.COLLAPSED;
    private PanelState lastNotDragging = PanelState.COLLAPSED;
    private float slideOffset;
    private ScrollableViewHelper scrollableViewHelper = new ScrollableViewHelper();
    private View scrollableView;
    private View.OnClickListener fadeOnClickListener;
    private boolean touchEnabled = true;
    private float downX;
    private float downY;

    public SlidingUpPanelLayout(Context context) {
        this(context, null);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public SlidingUpPanelLayout(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        setWillNotDraw(false);
        // This stub reads no umano attributes from attrs, unlike the library, so panel height,
        // fade colour, anchor point, initial state and scrollable view keep these defaults or
        // whatever the setters give.
        panelHeight = (int) (68 * getResources().getDisplayMetrics().density);
        fadePaint.setColor(DEFAULT_FADE_COLOR);
        dragHelper = ViewDragHelper.create(this, 0.5f, new DragCallback());
    }

    public void addPanelSlideListener(PanelSlideListener listener) {
        listeners.add(listener);
    }

    public void removePanelSlideListener(PanelSlideListener listener) {
        listeners.remove(listener);
    }

    public void setFadeOnClickListener(View.OnClickListener listener) {
        fadeOnClickListener = listener;
    }

    public void setScrollableViewHelper(ScrollableViewHelper helper) {
        scrollableViewHelper = helper;
    }

    public void setScrollableView(View scrollableView) {
        this.scrollableView = scrollableView;
    }

    public void setPanelHeight(int height) {
        panelHeight = height;
        requestLayout();
    }

    public int getPanelHeight() {
        return panelHeight;
    }

    public void setAnchorPoint(float anchorPoint) {
        if (anchorPoint > 0 && anchorPoint <= 1) {
            this.anchorPoint = anchorPoint;
        }
    }

    public void setTouchEnabled(boolean enabled) {
        touchEnabled = enabled;
    }

    public PanelState getPanelState() {
        return state;
    }

    /** Slides the panel to state; DRAGGING can't be asked for. */
    public void setPanelState(PanelState newState) {
        // Null and DRAGGING are silently ignored here, whereas the library throws
        // IllegalArgumentException for them.
        if (newState == null || newState == PanelState.DRAGGING || newState == state) {
            return;
        }
        View panel = panel();
        if (panel == null || getHeight() == 0) {
            // Not laid out yet: the panel takes the state at its first layout.
            setStateInternal(newState);
            slideOffset = offsetOf(newState);
            return;
        }
        if (dragHelper.smoothSlideViewTo(panel, panel.getLeft(), topFor(offsetOf(newState)))) {
            setStateInternal(PanelState.DRAGGING);
            lastNotDragging = newState;
            postInvalidateOnAnimation();
        } else {
            setStateInternal(newState);
        }
    }

    private float offsetOf(PanelState s) {
        switch (s) {
            case EXPANDED:
                return 1f;
            case ANCHORED:
                return anchorPoint;
            case HIDDEN:
                return -panelHeight / (float) Math.max(1, slideRange());
            default:
                return 0f;
        }
    }

    private void setStateInternal(PanelState newState) {
        if (state == newState) {
            return;
        }
        PanelState old = state;
        state = newState;
        View panel = panel();
        for (PanelSlideListener l : listeners) {
            l.onPanelStateChanged(panel, old, newState);
        }
    }

    private View panel() {
        return getChildCount() > 1 ? getChildAt(1) : null;
    }

    private int slideRange() {
        View panel = panel();
        return panel == null ? 0 : Math.max(0, panel.getMeasuredHeight() - panelHeight);
    }

    private int topFor(float offset) {
        // The panel always rises from the bottom here; the library can also hang it from the top
        // through its gravity setting.
        return getHeight() - getPaddingBottom() - panelHeight - (int) (offset * slideRange());
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int height = MeasureSpec.getSize(heightMeasureSpec);
        setMeasuredDimension(width, height);
        int w = width - getPaddingLeft() - getPaddingRight();
        int h = height - getPaddingTop() - getPaddingBottom();
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            LayoutParams lp = child.getLayoutParams();
            int childH = h;
            if (i == 1) {
                childH = lp.height >= 0 ? lp.height : h;
            } else if (i == 0) {
                childH = h - panelHeight;
            }
            child.measure(MeasureSpec.makeMeasureSpec(w, MeasureSpec.EXACTLY),
                    i == 1 && lp.height == LayoutParams.WRAP_CONTENT
                            ? MeasureSpec.makeMeasureSpec(h, MeasureSpec.AT_MOST)
                            : MeasureSpec.makeMeasureSpec(Math.max(0, childH), MeasureSpec.EXACTLY));
        }
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        for (int i = 0; i < getChildCount(); i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == GONE) {
                continue;
            }
            int top = i == 1 ? topFor(slideOffset) : getPaddingTop();
            child.layout(getPaddingLeft(), top, getPaddingLeft() + child.getMeasuredWidth(),
                    top + child.getMeasuredHeight());
        }
    }

    @Override
    public void computeScroll() {
        if (dragHelper.continueSettling(true)) {
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected boolean drawChild(Canvas canvas, View child, long drawingTime) {
        // This stub draws no shadow along the panel's top edge, unlike the library, which draws
        // one by default.
        boolean result = super.drawChild(canvas, child, drawingTime);
        View panel = panel();
        if (child == getChildAt(0) && panel != null && slideOffset > 0) {
            int alpha = (int) (Color_alpha(DEFAULT_FADE_COLOR) * Math.min(1f, slideOffset));
            fadePaint.setAlpha(alpha);
            canvas.drawRect(0, 0, getWidth(), panel.getTop(), fadePaint);
        }
        return result;
    }

    private static int Color_alpha(int color) {
        return color >>> 24;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!touchEnabled || panel() == null) {
            dragHelper.abort();
            return false;
        }
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                downX = ev.getX();
                downY = ev.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = ev.getY() - downY;
                // A drag inside a scrolled view scrolls it; the panel moves only from its ends.
                if (scrollableView != null && isUnder(scrollableView, downX, downY)) {
                    boolean inner = dy > 0
                            ? scrollableViewHelper.getScrollableViewScrollPosition(scrollableView, true) > 0
                            : state == PanelState.EXPANDED;
                    if (inner) {
                        dragHelper.cancel();
                        return false;
                    }
                }
                break;
            default:
                break;
        }
        return dragHelper.shouldInterceptTouchEvent(ev);
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!touchEnabled || panel() == null) {
            return super.onTouchEvent(ev);
        }
        dragHelper.processTouchEvent(ev);
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && fadeOnClickListener != null
                && slideOffset > 0 && ev.getY() < panel().getTop()
                && Math.abs(ev.getY() - downY) < dragHelper.getTouchSlop()
                && Math.abs(ev.getX() - downX) < dragHelper.getTouchSlop()) {
            playSoundEffect(android.view.SoundEffectConstants.CLICK);
            fadeOnClickListener.onClick(this);
        }
        return true;
    }

    private boolean isUnder(View view, float x, float y) {
        int[] mine = new int[2];
        int[] its = new int[2];
        getLocationOnScreen(mine);
        view.getLocationOnScreen(its);
        float sx = mine[0] + x;
        float sy = mine[1] + y;
        return sx >= its[0] && sx < its[0] + view.getWidth() && sy >= its[1] && sy < its[1] + view.getHeight();
    }

    private class DragCallback extends ViewDragHelper.Callback {

        @Override
        public boolean tryCaptureView(@NonNull View child, int pointerId) {
            return child == panel();
        }

        @Override
        public void onViewDragStateChanged(int dragState) {
            if (dragState == ViewDragHelper.STATE_DRAGGING) {
                setStateInternal(PanelState.DRAGGING);
            } else if (dragState == ViewDragHelper.STATE_IDLE) {
                View panel = panel();
                slideOffset = panel == null ? 0 : (topFor(0) - panel.getTop()) / (float) Math.max(1, slideRange());
                PanelState settled;
                if (slideOffset >= 1f) {
                    settled = PanelState.EXPANDED;
                } else if (slideOffset < 0) {
                    settled = PanelState.HIDDEN;
                } else if (slideOffset == 0f) {
                    settled = PanelState.COLLAPSED;
                } else {
                    settled = PanelState.ANCHORED;
                }
                lastNotDragging = settled;
                setStateInternal(settled);
            }
        }

        @Override
        public void onViewPositionChanged(@NonNull View changedView, int left, int top, int dx, int dy) {
            slideOffset = (topFor(0) - top) / (float) Math.max(1, slideRange());
            for (PanelSlideListener l : listeners) {
                l.onPanelSlide(changedView, slideOffset);
            }
            invalidate();
        }

        @Override
        public void onViewReleased(@NonNull View releasedChild, float xvel, float yvel) {
            // A release settles only at collapsed or expanded here, never at the anchor point,
            // unlike the library, which also stops at the anchor when one is set below 1.
            float target;
            if (yvel < 0) {
                target = 1f;
            } else if (yvel > 0) {
                target = 0f;
            } else {
                target = slideOffset >= 0.5f ? 1f : 0f;
            }
            dragHelper.settleCapturedViewAt(releasedChild.getLeft(), topFor(target));
            invalidate();
        }

        @Override
        public int getViewVerticalDragRange(@NonNull View child) {
            return slideRange();
        }

        @Override
        public int clampViewPositionVertical(@NonNull View child, int top, int dy) {
            int collapsedTop = topFor(0);
            int expandedTop = topFor(1);
            return Math.min(Math.max(top, expandedTop), collapsedTop);
        }
    }
}
