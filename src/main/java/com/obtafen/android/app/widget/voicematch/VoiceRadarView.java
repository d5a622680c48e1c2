/*
 * Animates a radar-style pulse: a filled disc of baseRadius at the center, plus rings that start
 * at radius 0, grow at a fixed speed, and are drawn only once they pass the disc. Each onDraw
 * advances every ring by the elapsed time, removes rings beyond maxRingRadius, spawns a new ring
 * when the newest passes ringSpawnRadius, and posts another invalidate, so the view keeps
 * redrawing itself while running. Attaching or becoming visible starts the animation; detaching or
 * becoming invisible stops it and clears all rings.
 */
package com.obtafen.android.app.widget.voicematch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.obtafen.android.app.R;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.LinkedList;
import java.util.List;

public class VoiceRadarView extends View {
    /**
     * Ring radii in px, oldest first; new rings are appended at the end with radius 0.
     */
    private List<Integer> rings = new LinkedList<>();

    boolean running; // 是否正在执行扩散动画

    private long lastFrameTime;

    // 最新外圈超过该半径时扩散新的外圈
    private float ringSpawnRadius;

    // 外圈的最终距离
    private float maxRingRadius;

    // 扩散速度：每毫秒增加的像素
    public static final float pxPerMs = WindowUtil.getScreenHeight() / 4000f;

    private int color = ResourceUtil.getColor(R.color.float_window_float_color);

    // 中心大圆半径
    private float baseRadius = DensityUtil.dp2px(53);

    private Paint paint;

    public VoiceRadarView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    private void initPaint() {
        paint = new Paint();
        paint.setColor(color);
    }

    /**
     * The guard ensures repeated calls post only one extra invalidate.
     */
    private void startAnimation() {
        if (!running) {
            running = true;
            postInvalidate();
        }
    }

    /**
     * Clearing the rings makes the next run start again from a single ring at 0.
     */
    private void stopAnimation() {
        running = false;
        if (rings != null) {
            rings.clear();
        }
    }

    public int getPaintColor() {
        return color;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        startAnimation();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopAnimation();
    }

    @Override
    protected void onDraw(Canvas canvas) {

        // Example: on a 2000px-tall screen pxPerMs is 0.5, so a 16ms frame grows each ring by 8px.
        // The empty-list branch only adds a ring without advancing it, so after a restart the
        // stale lastFrameTime causes no jump; that first frame just records the time.
        long now = System.currentTimeMillis();
        if (running) {
            if (rings.isEmpty()) {
                // 添加第一个外圈
                rings.add(0);
            } else {
                // 每次扩散半径的增量
                int incRadius = (int) ((now - lastFrameTime) * pxPerMs);
                // Removing at i and then decrementing i keeps the loop from skipping the ring that
                // shifts into slot i.
                for (int i = 0; i < rings.size(); i++) {
                    int ringRadius= rings.get(i) + incRadius;
                    if (ringRadius > maxRingRadius) {
                        // 达到最终距离后删除
                        rings.remove(i--);
                    } else {
                        rings.set(i, ringRadius);
                    }
                }

                if (!rings.isEmpty()) {
                    // 如果最新的外圈超出一定半径，则扩散新的外圈
                    if (rings.get(rings.size() - 1) > ringSpawnRadius) {
                        rings.add(0);
                    }
                } else {
                    rings.add(0);
                }
            }

            for (Integer ring : rings) {
                if (ring > baseRadius) {
                    // 只画超出中心大圆的外圈
                    int r = ring;
                    // Alpha falls linearly from 0.02 at the center to 0 at maxRingRadius. For
                    // example, with maxRingRadius 1000 and r 500 the alpha is 0.01, which
                    // withAlpha turns into 2 of 255.
                    int newColor = withAlpha(color, ((float) (maxRingRadius - r)) / maxRingRadius * 0.02f);
                    paint.setColor(newColor);
                    paint.setStrokeWidth(r - baseRadius); // 线条宽度（注意这里是圈粗细）
                    paint.setStyle(Paint.Style.STROKE);
                    // A stroke is centered on its path, so a stroke width of r minus baseRadius,
                    // drawn at the midway radius, exactly fills the band from the disc edge out to
                    // the ring.
                    canvas.drawCircle(getWidth() / 2, getWidth() / 2, (r + baseRadius) / 2, paint); // 半径为内外圈半径之和的一半
                }
            }
            // 画底色大圆
            paint.setStyle(Paint.Style.FILL);
            paint.setColor(withAlpha(color, 0.02f));
            canvas.drawCircle(getWidth() / 2, getWidth() / 2, baseRadius, paint);
            lastFrameTime = now;
            // Posted only while running, so stopping ends the redraw loop after the current frame.
            postInvalidate();
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // Both limits come from the root view, not this view. New rings spawn once the newest
        // passes half the root width, and rings are removed once they pass half the root height.
        ringSpawnRadius = getRootView().getWidth() / 2f;
        maxRingRadius = getRootView().getHeight() / 2f;
    }

    @Override
    protected void onVisibilityChanged(@NonNull View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
        if (visibility != View.VISIBLE) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    public void setPaintColor(int color) {
        this.color = color;
        if (paint != null) {
            paint.setColor(color);
        }
    }

    /**
     * Replaces the color's alpha byte with 255 × alpha, truncated, so 0.02 gives 5. An alpha of 1
     * or more returns the color unchanged, keeping its own alpha.
     */
    private int withAlpha(int colorPaint, float alpha) {
        if (alpha < 1) {
            return (colorPaint & 0x00FFFFFF) | ((int)(255 * alpha) << 24);
        } else {
            return (colorPaint);
        }
    }
}
