package com.obtafen.android.app.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * A FrameLayout whose content fades out towards its top and bottom edges (scrolling message lists
 * over video).
 */
public class FadingEdgeLayout extends FrameLayout {

    private static final float FADE_LENGTH_DP = 24f;

    private final Paint fadePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final int fadeLength;

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        fadeLength = (int) (FADE_LENGTH_DP * context.getResources().getDisplayMetrics().density);
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        if (width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        float edge = Math.min(fadeLength, height / 2f) / height;
        fadePaint.setShader(new LinearGradient(0, 0, 0, height,
                new int[]{Color.TRANSPARENT, Color.BLACK, Color.BLACK, Color.TRANSPARENT},
                new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP));
        canvas.drawRect(0, 0, width, height, fadePaint);
        canvas.restoreToCount(saveCount);
    }
}
