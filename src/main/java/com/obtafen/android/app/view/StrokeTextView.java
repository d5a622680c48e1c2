/*
 * Outlines text by drawing the same layout twice with the shared TextPaint: first as a white
 * stroke here, then filled by the normal TextView drawing on top. The paint's style, width and
 * color are saved and put back between the two passes. A view without a layout yet skips the
 * outline.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.text.Layout;
import android.text.TextPaint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A TextView whose letters are outlined: the text is drawn once as a stroke, then filled on top.
 */
public class StrokeTextView extends AppCompatTextView {

    private static final float STROKE_WIDTH_DP = 2f;

    private final int strokeColor = Color.WHITE;

    public StrokeTextView(Context context) {
        super(context);
    }

    public StrokeTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StrokeTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        Layout layout = getLayout();
        if (layout != null) {
            TextPaint paint = getPaint();
            // The same paint is used by super.onDraw, so its settings are saved to be restored
            // before the fill.
            int color = paint.getColor();
            Paint.Style style = paint.getStyle();
            float width = paint.getStrokeWidth();
            paint.setStyle(Paint.Style.STROKE);
            paint.setStrokeWidth(STROKE_WIDTH_DP * getResources().getDisplayMetrics().density);
            paint.setColor(strokeColor);
            canvas.save();
            // Moves to where TextView draws its layout so the outline lines up with the filled
            // text.
            canvas.translate(getCompoundPaddingLeft(), getExtendedPaddingTop());
            layout.draw(canvas);
            canvas.restore();
            paint.setStyle(style);
            paint.setStrokeWidth(width);
            paint.setColor(color);
        }
        // The fill covers the inner half of the stroke, which is centred on the glyph edges, so a
        // 2 dp stroke shows about 1 dp of outline.
        super.onDraw(canvas);
    }
}
