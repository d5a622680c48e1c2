/*
 * Fades the children out towards chosen edges by drawing them into an offscreen layer and then
 * multiplying that layer's alpha by a gradient mask. The vertical mask covers the top and bottom,
 * the horizontal one the left and right; both can apply, so corners fade in both directions.
 * setFadeEdges switches edges and redraws.
 */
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
    private boolean fadeTop = true;
    private boolean fadeLeft;
    private boolean fadeBottom = true;
    private boolean fadeRight;

    public FadingEdgeLayout(Context context) {
        this(context, null);
    }

    public FadingEdgeLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Fade length in pixels, truncated: 24 dp at density 3 gives 72 px.
        fadeLength = (int) (FADE_LENGTH_DP * context.getResources().getDisplayMetrics().density);
        // DST_IN keeps the drawn content only where the mask is opaque: black keeps it,
        // transparent erases it, and the gradient between blends.
        fadePaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        // A zero size would divide by zero when the edge fraction is computed below.
        if (width == 0 || height == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // With no edge fading, the costly offscreen layer is skipped.
        if (!fadeTop && !fadeLeft && !fadeBottom && !fadeRight) {
            super.dispatchDraw(canvas);
            return;
        }
        // The layer is needed so the DST_IN mask erases only the children, not whatever was drawn
        // under this view.
        int saveCount = canvas.saveLayer(0, 0, width, height, null);
        super.dispatchDraw(canvas);
        if (fadeTop || fadeBottom) {
            // Edge as a fraction of the height, capped at half: height 400 with 72 px gives 0.18;
            // height 100 gives 0.5, so the stops 0, 0.5, 0.5, 1 stay in order.
            float edge = Math.min(fadeLength, height / 2f) / height;
            fadePaint.setShader(new LinearGradient(0, 0, 0, height,
                    new int[]{fadeTop ? Color.TRANSPARENT : Color.BLACK, Color.BLACK, Color.BLACK,
                            fadeBottom ? Color.TRANSPARENT : Color.BLACK},
                    new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, fadePaint);
        }
        // Drawn over the first mask, so alphas multiply and a corner fades on both axes.
        if (fadeLeft || fadeRight) {
            float edge = Math.min(fadeLength, width / 2f) / width;
            fadePaint.setShader(new LinearGradient(0, 0, width, 0,
                    new int[]{fadeLeft ? Color.TRANSPARENT : Color.BLACK, Color.BLACK, Color.BLACK,
                            fadeRight ? Color.TRANSPARENT : Color.BLACK},
                    new float[]{0f, edge, 1f - edge, 1f}, Shader.TileMode.CLAMP));
            canvas.drawRect(0, 0, width, height, fadePaint);
        }
        // Composites the masked layer back onto the canvas.
        canvas.restoreToCount(saveCount);
    }

    /**
     * Picks the edges that fade out. By default only the top and bottom edges fade.
     */
    public void setFadeEdges(boolean top, boolean left, boolean bottom, boolean right) {
        fadeTop = top;
        fadeLeft = left;
        fadeBottom = bottom;
        fadeRight = right;
        invalidate();
    }
}
