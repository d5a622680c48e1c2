/*
 * Draws a vertical wheel of items from a WheelAdapter and turns vertical drags into a new current
 * item. Each drag step adds to scrollOffset. While the offset is more than half a row,
 * moveByOffset moves currentItem one step and takes a full row off the offset. onDraw shifts every
 * row by whatever offset remains. Lifting or cancelling the touch drops the remainder at once and
 * reports currentItem to the OnItemSelectedListener. With cyclic on, indexes wrap around the item
 * count; with it off, the wheel stops at the first and last item.
 */
package com.obtafen.android.app.widget.pickview.lib;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import com.obtafen.android.app.widget.pickview.adapter.WheelAdapter;
import com.obtafen.android.app.widget.pickview.listener.OnItemSelectedListener;

/**
 * A vertical wheel of items: the middle row is the selection. Dragging moves the items and
 * lifting the finger settles the wheel on the nearest one.
 */
public class WheelView extends View
{
    private WheelAdapter<?> adapter;
    private OnItemSelectedListener onItemSelectedListener;
    /**
     * Paint for the selected row while it sits near the middle; outerPaint draws every other row.
     */
    private final Paint centerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint outerPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private int visibleItemCount = 7;
    private boolean cyclic = true;
    private String label;
    private boolean labelVisible = true;
    /**
     * Index into the adapter. The setters keep it between 0 and count - 1, or at 0 when the wheel
     * is empty.
     */
    private int currentItem;
    private float itemHeight;
    // Drag offset in pixels from the current item; positive moves towards later items.
    private float scrollOffset;
    /**
     * Y of the previous touch event, so each move adds only the distance since the last event.
     */
    private float lastY;

    public WheelView(Context context)
    {
        this(context, null);
    }

    public WheelView(Context context, AttributeSet attrs)
    {
        super(context, attrs);
        float textSize = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 18, getResources().getDisplayMetrics());
        centerPaint.setTextSize(textSize);
        centerPaint.setColor(Color.BLACK);
        centerPaint.setTextAlign(Paint.Align.CENTER);
        outerPaint.setTextSize(textSize);
        outerPaint.setColor(Color.GRAY);
        outerPaint.setTextAlign(Paint.Align.CENTER);
        linePaint.setColor(Color.LTGRAY);
        // A row is twice the text height, so 18sp text gives 36sp rows.
        itemHeight = textSize * 2;
    }

    public void setAdapter(WheelAdapter<?> adapter)
    {
        this.adapter = adapter;
        // A kept offset could point past the new items, so it is cleared. A selection beyond the
        // new count moves to the last item, or to 0 for an empty adapter.
        scrollOffset = 0;
        if (currentItem >= getItemsCount())
        {
            currentItem = Math.max(0, getItemsCount() - 1);
        }
        // Layout is requested as well as a redraw, since onMeasure reads the row settings.
        requestLayout();
        invalidate();
    }

    public WheelAdapter<?> getAdapter()
    {
        return adapter;
    }

    public void setCurrentItem(int currentItem)
    {
        int count = getItemsCount();
        // Out-of-range values are clamped rather than rejected: with 12 items, 15 becomes 11 and
        // -3 becomes 0.
        this.currentItem = count == 0 ? 0 : Math.max(0, Math.min(currentItem, count - 1));
        scrollOffset = 0;
        invalidate();
    }

    public int getCurrentItem()
    {
        return currentItem;
    }

    public void setCyclic(boolean cyclic)
    {
        this.cyclic = cyclic;
    }

    public void setVisibleItemCount(int visibleItemCount)
    {
        // An odd count keeps the selection in the middle row.
        this.visibleItemCount = visibleItemCount % 2 == 0 ? visibleItemCount + 1 : visibleItemCount;
        // The measured height depends on this count, so a new layout pass is needed.
        requestLayout();
    }

    public void setLabel(String label)
    {
        this.label = label;
        invalidate();
    }

    public void setLabelVisible(boolean labelVisible)
    {
        this.labelVisible = labelVisible;
        invalidate();
    }

    public void setOnItemSelectedListener(OnItemSelectedListener onItemSelectedListener)
    {
        this.onItemSelectedListener = onItemSelectedListener;
    }

    private int getItemsCount()
    {
        return adapter == null ? 0 : adapter.getItemsCount();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec)
    {
        // The wanted height is one row per visible item, e.g. 7 rows of 36sp each; resolveSize
        // lets the parent's spec cap it.
        int height = (int) (itemHeight * visibleItemCount);
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        int count = getItemsCount();
        if (count == 0)
        {
            return;
        }
        float centerY = getHeight() / 2f;
        float top = centerY - itemHeight / 2f;
        canvas.drawLine(0, top, getWidth(), top, linePaint);
        canvas.drawLine(0, top + itemHeight, getWidth(), top + itemHeight, linePaint);
        // One row more than half on each side, so rows sliding in from the edges during a drag are
        // already drawn: 7 visible rows draw i from -4 to 4.
        int half = visibleItemCount / 2 + 1;
        for (int i = -half; i <= half; i++)
        {
            int index = currentItem + i;
            if (cyclic)
            {
                // Adding count before the second modulo keeps negative indexes positive: with 12
                // items, index -1 becomes 11.
                index = ((index % count) + count) % count;
            } else if (index < 0 || index >= count)
            {
                continue;
            }
            // Rows move against the offset, so dragging towards later items lifts every row up.
            float y = centerY + i * itemHeight - scrollOffset;
            // The middle row loses the highlight once the drag has moved it half a row or more
            // away.
            Paint paint = i == 0 && Math.abs(scrollOffset) < itemHeight / 2 ? centerPaint : outerPaint;
            String text = String.valueOf(adapter.getItem(index));
            if (i == 0 && labelVisible && label != null)
            {
                text = text + label;
            }
            // Taking half of ascent plus descent off the centre line centres the glyphs vertically
            // on y.
            canvas.drawText(text, getWidth() / 2f, y - (paint.descent() + paint.ascent()) / 2f, paint);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        switch (event.getAction())
        {
            case MotionEvent.ACTION_DOWN:
                lastY = event.getY();
                // Stops scrolling parents from taking over the gesture once the wheel has the
                // touch.
                getParent().requestDisallowInterceptTouchEvent(true);
                return true;
            case MotionEvent.ACTION_MOVE:
                // A finger moving up makes the difference positive and so moves towards later
                // items.
                scrollOffset += lastY - event.getY();
                lastY = event.getY();
                moveByOffset();
                invalidate();
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                // The wheel snaps back to the current item without animation; the listener hears
                // of the selection on both lift and cancel.
                scrollOffset = 0;
                invalidate();
                if (onItemSelectedListener != null)
                {
                    onItemSelectedListener.onItemSelected(currentItem);
                }
                return true;
            default:
                return super.onTouchEvent(event);
        }
    }

    // Turns whole rows of offset into moves of the current item.
    private void moveByOffset()
    {
        int count = getItemsCount();
        // Example with rows of 100px and an offset of 260: three steps forward leave -40, which is
        // under half a row, so the loop ends. The count check stops an empty wheel from stepping.
        while (Math.abs(scrollOffset) > itemHeight / 2 && count > 0)
        {
            int step = scrollOffset > 0 ? 1 : -1;
            int next = currentItem + step;
            if (cyclic)
            {
                next = ((next % count) + count) % count;
            } else if (next < 0 || next >= count)
            {
                // At an end of a non-cyclic wheel the rest of the drag is dropped, so the wheel
                // cannot scroll beyond the first or last item.
                scrollOffset = 0;
                return;
            }
            currentItem = next;
            scrollOffset -= step * itemHeight;
        }
    }
}
