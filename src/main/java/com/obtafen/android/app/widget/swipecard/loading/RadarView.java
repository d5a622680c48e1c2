/*
 * Draws three concentric rings and a sweep-gradient disc, and animates itself: each onDraw turns
 * the disc by three degrees and, while the view is visible and attached, posts another redraw for
 * the next animation frame. onSizeChanged builds the gradient around the new centre.
 * onVisibilityChanged restarts the frame loop, which otherwise ends the first time onDraw finds
 * the view hidden or detached.
 */
package com.obtafen.android.app.widget.swipecard.loading;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.SweepGradient;
import android.util.AttributeSet;
import android.view.View;

/**
 * The searching radar: rings around the centre and a sweeping beam that turns while the view is
 * shown.
 */
public class RadarView extends View {

    private static final int RING_COUNT = 3;
    private static final float DEGREES_PER_FRAME = 3f;

    private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint sweepPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float rotation;

    public RadarView(Context context) {
        this(context, null);
    }

    public RadarView(Context context, AttributeSet attrs) {
        super(context, attrs);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setColor(Color.argb(80, 255, 255, 255));
        ringPaint.setStrokeWidth(context.getResources().getDisplayMetrics().density);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // SweepGradient takes its centre in pixels, so the shader is rebuilt whenever the size
        // changes.
        sweepPaint.setShader(new SweepGradient(w / 2f, h / 2f,
                new int[]{Color.TRANSPARENT, Color.argb(120, 255, 255, 255)}, null));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float cx = getWidth() / 2f;
        float cy = getHeight() / 2f;
        float radius = Math.min(cx, cy);
        if (radius <= 0) {
            return;
        }
        for (int i = 1; i <= RING_COUNT; i++) {
            // Ring i sits at i/3 of the radius minus the stroke width: a 150 px radius and a 2 px
            // stroke give rings at 48, 98 and 148 px.
            canvas.drawCircle(cx, cy, radius * i / RING_COUNT - ringPaint.getStrokeWidth(), ringPaint);
        }
        // save and restore limit the rotation to the sweep disc, so the rings drawn before it and
        // anything drawn after it stay unrotated.
        canvas.save();
        canvas.rotate(rotation, cx, cy);
        canvas.drawCircle(cx, cy, radius, sweepPaint);
        canvas.restore();
        if (getVisibility() == VISIBLE && isAttachedToWindow()) {
            // The modulo keeps the angle in [0, 360). At 60 frames a second the beam turns once
            // every two seconds.
            rotation = (rotation + DEGREES_PER_FRAME) % 360f;
            postInvalidateOnAnimation();
        }
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility == VISIBLE) {
            invalidate();
        }
    }
}
