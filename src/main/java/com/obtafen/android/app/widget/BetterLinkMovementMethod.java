/*
 * When a finger lifts, finds the clickable span under the touch through the text layout. It
 * derives a URL from the span and offers it to the listener, and runs the span's own click only if
 * the listener declines. Other actions, and lifts that hit no span, go to LinkMovementMethod. A
 * lift on a span always returns true.
 */
package com.obtafen.android.app.widget;

import android.text.Layout;
import android.text.Spannable;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.view.MotionEvent;
import android.widget.TextView;

/**
 * A LinkMovementMethod that hands a tapped link's URL to a listener first; the link opens the usual
 * way only when the listener returns false.
 */
public class BetterLinkMovementMethod extends LinkMovementMethod {

    public interface OnLinkClickListener {
        /** @return true when the click is handled and the link must not open */
        boolean onClick(TextView textView, String url);
    }

    private OnLinkClickListener onLinkClickListener;

    public static BetterLinkMovementMethod newInstance() {
        return new BetterLinkMovementMethod();
    }

    public BetterLinkMovementMethod setOnLinkClickListener(OnLinkClickListener onLinkClickListener) {
        this.onLinkClickListener = onLinkClickListener;
        return this;
    }

    @Override
    public boolean onTouchEvent(TextView widget, Spannable buffer, MotionEvent event) {
        // Down and move events go to the parent class, which tracks the pressed link.
        if (event.getActionMasked() != MotionEvent.ACTION_UP) {
            return super.onTouchEvent(widget, buffer, event);
        }
        ClickableSpan span = findSpan(widget, buffer, event);
        if (span == null) {
            return super.onTouchEvent(widget, buffer, event);
        }
        // A clickable span that is not a URLSpan reports the text it covers; a span over "#topic"
        // gives "#topic".
        String url = span instanceof URLSpan ? ((URLSpan) span).getURL() : buffer.subSequence(
                buffer.getSpanStart(span), buffer.getSpanEnd(span)).toString();
        // With no listener set, the span handles the click itself.
        if (onLinkClickListener == null || !onLinkClickListener.onClick(widget, url)) {
            span.onClick(widget);
        }
        return true;
    }

    private static ClickableSpan findSpan(TextView widget, Spannable buffer, MotionEvent event) {
        Layout layout = widget.getLayout();
        if (layout == null) {
            return null;
        }
        // Converts view coordinates to layout coordinates. A tap at x 120 with 20 of total left
        // padding and no scroll gives layout x 100.
        int x = (int) event.getX() - widget.getTotalPaddingLeft() + widget.getScrollX();
        int y = (int) event.getY() - widget.getTotalPaddingTop() + widget.getScrollY();
        int line = layout.getLineForVertical(y);
        int offset = layout.getOffsetForHorizontal(line, x);
        ClickableSpan[] spans = buffer.getSpans(offset, offset, ClickableSpan.class);
        // When several spans overlap at the offset, only the first one returned is used.
        return spans.length > 0 ? spans[0] : null;
    }
}
