/*
 * Draws 64 radial bars spaced evenly around a circle and animates them from amplitude samples.
 * addAmplitude records each sample in a history queue and recomputes per-bar target heights.
 * onDraw moves each current height toward its target by at most maxStep per frame and drops a
 * reached target back to 0, so bars rise and then fall. Redraws keep being posted while any bar is
 * non-zero, and updateTargets and onDraw are synchronized on the view so targets are not rewritten
 * mid-frame.
 */
package com.obtafen.android.app.widget.voicematch;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RadialGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

import androidx.annotation.Nullable;

import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.RandomUtil;
import com.obtafen.android.app.util.collection.LimitQueue;

/**
 * 环形频谱动画
 */
public class CircleBarVisualizer extends View {
    private int lineHeight = DensityUtil.dp2px(16);
    private int radius;
    private float[] lines;
    protected int color = Color.BLUE;
    protected Paint paint;

    /**
     * One entry per bar, as a percentage of lineHeight: currentHeights is what gets drawn, and
     * targetHeights is what each bar moves toward.
     */
    protected byte[] currentHeights = new byte[64];
    protected byte[] targetHeights = new byte[64];

    /**
     * Created with limit 8, matching the eight positions that each bar group reads from.
     */
    private LimitQueue<Float> history = new LimitQueue<>(8);
    private float amplitude;

    public CircleBarVisualizer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    /**
     * currentHeights is kept, so on later draws the bars step down toward zero rather than
     * vanishing at once.
     */
    public void reset() {
        history.clear();
        targetHeights = new byte[64];
    }

    /**
     * Bars form eight groups of eight, where i/8 picks the group and i%8 the position. Groups 0, 2
     * and 6 copy history entry i%8, or 0 when the history has fewer entries. The other groups take
     * RandomUtil.randomInt(0, 0.8 × latest amplitude); for example, amplitude 50 gives
     * randomInt(0, 40).
     */
    private synchronized void updateTargets() {
        for (int i = 0; i < 64; i++) {
            int distance = i % 8;
            int weight = i / 8;
            if (weight == 0 || weight == 6 || weight == 2) {
                if (history.size() > distance) {
                    float dB = history.get(distance);
                    targetHeights[i] = (byte) dB;
                } else {
                    targetHeights[i] = 0;
                }
            } else {
                targetHeights[i] = (byte) (RandomUtil.randomInt(0, (int) (0.8 * amplitude)));
            }
        }
        postInvalidate();
    }

    protected void initPaint() {
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setAntiAlias(true);
        paint.setColor(Color.BLUE);
        paint.setStrokeCap(Paint.Cap.ROUND);
        radius = -1;
    }

    /**
     * The sample serves as both the random ceiling and a history height, and onDraw reads heights
     * on a 0–100 scale of lineHeight.
     */
    public void addAmplitude(float maxAmplitude) {
        this.amplitude = maxAmplitude;
        history.enqueue(maxAmplitude);
        updateTargets();
    }

    public int getLineHeight() {
        return lineHeight;
    }

    private byte maxStep = 5;

    @Override
    protected synchronized void onDraw(Canvas canvas) {
        boolean anyNonZero = false;
        if (targetHeights != null) {
            final int length = targetHeights.length;
            // Stores four floats per bar (start x, start y, end x, end y), the layout drawLines
            // reads. The buffer is reused across frames.
            if (lines == null || lines.length < length * 4) {
                lines = new float[length * 4];
            }
            double startAngle = 0;
            int step = 64;
            double incrementAngle = 360.0 / step;
            for (int i = 0; i < step; i++) {
                final byte targetHeight = targetHeights[i];
                int delta = targetHeight - currentHeights[i];
                // Example: target 30 and current 12 give delta 18, so the bar rises by 5 to 17.
                // When the gap is 5 or less, the bar lands exactly on the target.
                currentHeights[i] += (byte) (Math.signum(delta) * Math.min(maxStep, Math.abs(delta)));
                // Resetting a reached target to 0 makes each sample produce a rise followed by a
                // fall.
                if (currentHeights[i] == targetHeights[i]) {
                    targetHeights[i] = 0;
                }
                if (targetHeights[i] != 0 || currentHeights[i] != 0) {
                    anyNonZero = true;
                }
                // A height of 50 with a 48px lineHeight draws 24px. At least 1px is always drawn,
                // so idle bars still show as dots.
                int height = Math.max((int)(currentHeights[i]/100f* lineHeight), 1);
                // Angles start at 0 degrees on the right and advance 5.625 degrees per bar; since
                // y points down, that runs clockwise.
                lines[i * 4] = (float) (getWidth() / 2 + radius * Math.cos(Math.toRadians(startAngle)));
                lines[i * 4 + 1] = (float) (getHeight() / 2 + radius * Math.sin(Math.toRadians(startAngle)));
                lines[i * 4 + 2] = (float) (getWidth() / 2 + (radius + height) * Math.cos(Math.toRadians(startAngle)));
                lines[i * 4 + 3] = (float) (getHeight() / 2 + (radius + height) * Math.sin(Math.toRadians(startAngle)));
                startAngle += incrementAngle;
            }
            canvas.drawLines(lines, paint);
        }
        super.onDraw(canvas);
        if (anyNonZero) {
            postInvalidate();
        }
    }

    /**
     * The radius is half the shorter side minus lineHeight, so a full-height bar (100) ends at the
     * view edge; radius stays -1 from initPaint until this runs. The stroke width gives each bar
     * half its arc slot: radius 100 gives a circumference of about 628, and 628/64/2 ≈ 4.9px. The
     * gradient is centered, with a radius of half the width.
     */
    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int maxRadius = getHeight()<getWidth()? getHeight():getWidth();
        maxRadius = maxRadius/2;
        radius = maxRadius - lineHeight;

        //2 pi r = circle
        double circle = 2*Math.PI*radius;
         //直线粗细 = 圆周长/刻度尺数量/2
        paint.setStrokeWidth((float) (circle / 64 / 2));

        int[] colors = {0xff4e49ff, 0xff60aaff};
        Shader gradient = new RadialGradient(getWidth() / 2, getHeight() / 2, getWidth() / 2, colors, null, Shader.TileMode.MIRROR);
        paint.setShader(gradient);
    }

    /**
     * Bar length changes on the next draw, but radius is only recomputed in onSizeChanged.
     */
    public void setLineHeight(int lineHeight) {
        this.lineHeight = lineHeight;
    }
}
