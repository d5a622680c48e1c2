/*
 * While the animator exists, children are drawn into an offscreen layer and a half-transparent
 * white gradient band is painted over them with SRC_ATOP, so light shows only over pixels the
 * children drew. The animator repeats progress from 0 to 1 and invalidates on each update, and
 * dispatchDraw turns progress into a translation of the cached shader. The shader lives in
 * maskPaint and is set to null whenever the angle, shape or size changes, so the next draw
 * rebuilds it for the new length. Stopping the shimmer nulls the animator, which switches drawing
 * back to the plain children.
 */
package com.obtafen.android.app.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A FrameLayout that sweeps a band of light over its children, in the direction of its mask angle,
 * while the shimmer runs.
 */
public class ShimmerFrameLayout extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(ShimmerFrameLayout.class);

    /**
     * Milliseconds for one full sweep of the band.
     */
    private static final long DURATION = 1500;

    public enum MaskAngle {
        CW_0, CW_90, CW_180, CW_270
    }

    public enum MaskShape {
        /**
         * maskShape is stored and logged, but dispatchDraw builds the same linear gradient
         * whatever it holds.
         */
        LINEAR
    }

    private final Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Matrix shaderMatrix = new Matrix();
    private MaskAngle angle = MaskAngle.CW_0;
    private MaskShape maskShape = MaskShape.LINEAR;
    private ValueAnimator animator;
    private float progress;

    public ShimmerFrameLayout(Context context) {
        this(context, null);
    }

    public ShimmerFrameLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        // SRC_ATOP keeps the band only where the layer already has opaque pixels, so empty areas
        // stay clear.
        maskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC_ATOP));
    }

    public void setAngle(MaskAngle angle) {
        this.angle = angle;
        maskPaint.setShader(null);
        invalidate();
    }

    public void setMaskShape(MaskShape maskShape) {
        this.maskShape = maskShape;
        maskPaint.setShader(null);
        invalidate();
    }

    public void startShimmerAnimation() {
        // A second start while running keeps the current animator instead of stacking another.
        if (animator != null && animator.isRunning()) {
            return;
        }
        logger.debug("startShimmerAnimation angle:{} shape:{}", angle, maskShape);
        animator = ValueAnimator.ofFloat(0f, 1f);
        animator.setDuration(DURATION);
        animator.setRepeatCount(ValueAnimator.INFINITE);
        animator.setInterpolator(new LinearInterpolator());
        animator.addUpdateListener(animation -> {
            progress = (float) animation.getAnimatedValue();
            invalidate();
        });
        animator.start();
    }

    public void stopShimmerAnimation() {
        if (animator != null) {
            animator.cancel();
            animator = null;
        }
        // Resetting progress and invalidating redraws the children without the band.
        progress = 0f;
        invalidate();
    }

    public void startShimmer() {
        startShimmerAnimation();
    }

    public void stopShimmer() {
        stopShimmerAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        // Stops the endless animator so it does not keep invalidating a detached view.
        stopShimmerAnimation();
        super.onDetachedFromWindow();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // The gradient's length depends on the size, so it is dropped and rebuilt on the next
        // draw.
        maskPaint.setShader(null);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Draws plainly when no shimmer runs or when the view has no area to layer over.
        if (animator == null || getWidth() == 0 || getHeight() == 0) {
            super.dispatchDraw(canvas);
            return;
        }
        // The offscreen layer makes SRC_ATOP blend against the children alone, not the window
        // behind them.
        int saveCount = canvas.saveLayer(0, 0, getWidth(), getHeight(), null);
        super.dispatchDraw(canvas);
        boolean vertical = angle == MaskAngle.CW_90 || angle == MaskAngle.CW_270;
        float length = vertical ? getHeight() : getWidth();
        if (maskPaint.getShader() == null) {
            int light = Color.argb(128, 255, 255, 255);
            // The band runs transparent, light, transparent over half the length. CLAMP extends
            // the transparent ends, so nothing outside the band is lit.
            maskPaint.setShader(vertical
                    ? new LinearGradient(0, 0, 0, length / 2, new int[]{Color.TRANSPARENT, light, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP)
                    : new LinearGradient(0, 0, length / 2, 0, new int[]{Color.TRANSPARENT, light, Color.TRANSPARENT}, null, Shader.TileMode.CLAMP));
        }
        boolean reverse = angle == MaskAngle.CW_180 || angle == MaskAngle.CW_270;
        // With a width of 400 the band is 200 wide. Offset moves from -200 at progress 0, fully
        // off the left, to -200 + 600 = 400 at progress 1, fully off the right. CW_180 and CW_270
        // run the same path backward.
        float offset = -length / 2 + (reverse ? 1f - progress : progress) * (length * 1.5f);
        shaderMatrix.reset();
        if (vertical) {
            shaderMatrix.setTranslate(0, offset);
        } else {
            shaderMatrix.setTranslate(offset, 0);
        }
        // Moving the shader through its local matrix avoids building a new gradient every frame.
        maskPaint.getShader().setLocalMatrix(shaderMatrix);
        canvas.drawRect(0, 0, getWidth(), getHeight(), maskPaint);
        // Restoring composites the layer, with its band, onto the canvas.
        canvas.restoreToCount(saveCount);
    }
}
