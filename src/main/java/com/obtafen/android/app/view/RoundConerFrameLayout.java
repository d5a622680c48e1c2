/*
 * Clips a FrameLayout's children to a rounded rectangle and can stroke a border on top of them.
 * Radii, border color and border width are read from XML attributes in the constructor, and
 * setters can change them later. dispatchDraw builds the clip outline on first use and caches it
 * in clipPath. onSizeChanged and the four per-corner setters set that cache to null, so the next
 * draw rebuilds it at the current size. The border is stroked after the children are drawn, so it
 * sits over them.
 */
package com.obtafen.android.app.view;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.FrameLayout;

import com.obtafen.android.R;

public class RoundConerFrameLayout extends FrameLayout {

  /**
   * -1 means the radius is unset; clipping is enabled only when at least one radius is above zero.
   */
  private int cornerRadius = -1;
  private float ltCornerRadius = -1;
  private float rtCornerRadius = -1;
  private float brCornerRadius = -1;
  private float blCornerRadius = -1;
  private int borderColor = -1;
  private int borderWidth = -1;

  /**
   * Cached clip outline; null means it must be rebuilt on the next dispatchDraw.
   */
  private Path clipPath = null;
  private final Paint borderPaint = new Paint();

  public RoundConerFrameLayout(Context context, AttributeSet attrs) {
    super(context, attrs);
    initAttributes(context, attrs, 0);
  }

  /**
   * The numbers passed to getDimensionPixelSize and getColor are positions in the
   * RoundConerFrameLayout styleable array; any attribute missing from the XML keeps -1.
   */
  private void initAttributes(Context context, AttributeSet attrs, int defStyleAttr) {
    if (attrs != null) {
      TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.RoundConerFrameLayout);

      this.cornerRadius = typedArray.getDimensionPixelSize(2, -1);
      this.ltCornerRadius = typedArray.getDimensionPixelSize(5, -1);
      this.rtCornerRadius = typedArray.getDimensionPixelSize(6, -1);
      this.brCornerRadius = typedArray.getDimensionPixelSize(4, -1);
      this.blCornerRadius = typedArray.getDimensionPixelSize(3, -1);

      this.borderColor = typedArray.getColor(0, -1);
      this.borderWidth = typedArray.getDimensionPixelSize(1, -1);

      typedArray.recycle();
    }
    // Marks the view as one that draws itself, since it paints a border in addition to its
    // children.
    setWillNotDraw(false);

    // STROKE draws only the outline of the rectangle, with no fill over the children.
    this.borderPaint.setStyle(Paint.Style.STROKE);
    this.borderPaint.setAntiAlias(true);
    this.borderPaint.setColor(borderColor);
    this.borderPaint.setStrokeWidth(borderWidth);
  }


  @Override
  protected void dispatchDraw(Canvas canvas) {
    // A single positive radius is enough to turn on clipping; when every radius is -1 or 0,
    // children draw unclipped.
    if (cornerRadius > 0 || ltCornerRadius > 0 || rtCornerRadius > 0 || brCornerRadius > 0
      || blCornerRadius > 0) {
      if (clipPath == null) {
        clipPath = new Path();
        // a uniform radius takes precedence over the per-corner radii
        if (cornerRadius > 0) {
          RectF rec = new RectF(0, 0, getWidth(), getHeight());
          clipPath.addRoundRect(rec, cornerRadius, cornerRadius, Path.Direction.CW);
        } else {
          RectF rec = new RectF(0, 0, getWidth(), getHeight());
          // addRoundRect takes eight values, an x and y radius per corner, in the order top-left,
          // top-right, bottom-right, bottom-left.
          clipPath.addRoundRect(rec, new float[]{ltCornerRadius, ltCornerRadius,
            rtCornerRadius, rtCornerRadius,
            brCornerRadius, brCornerRadius,
            blCornerRadius, blCornerRadius}, Path.Direction.CW);
        }
      }
      // Clipping before super.dispatchDraw confines every child's drawing to the rounded outline.
      canvas.clipPath(clipPath);
    }
    super.dispatchDraw(canvas);
    // Color and width are copied into the paint on each draw because setBorderColor and
    // setBorderWidth only store the fields.
    if (borderWidth > 0) {
      borderPaint.setColor(borderColor);
      borderPaint.setStrokeWidth(borderWidth);

      RectF rec = new RectF(0, 0, getWidth(), getHeight());
      canvas.drawRoundRect(rec, cornerRadius, cornerRadius,
                           borderPaint);
    }
  }

  @Override
  protected void onSizeChanged(int w, int h, int oldw, int oldh) {
    super.onSizeChanged(w, h, oldw, oldh);
    // The cached path was built for the old size, so it is dropped here and rebuilt at w by h on
    // the next draw.
    clipPath = null;
  }

  /**
   * Each per-corner setter clears the cached path and schedules a redraw; postInvalidate can be
   * called from a thread other than the UI thread.
   */
  public void setBLCornerRadius(float blCornerRadius) {
    this.blCornerRadius = blCornerRadius;
    clipPath = null;
    postInvalidate();
  }

  public void setBRCornerRadius(float brCornerRadius) {
    this.brCornerRadius = brCornerRadius;
    clipPath = null;
    postInvalidate();
  }

  public void setBorderColor(int borderColor) {
    this.borderColor = borderColor;
  }

  public void setBorderWidth(int borderWidth) {
    this.borderWidth = borderWidth;
  }

  public void setCornerRadius(int cornerRadius) {
    this.cornerRadius = cornerRadius;
  }

  public void setLTCornerRadius(float ltCornerRadius) {
    this.ltCornerRadius = ltCornerRadius;
    clipPath = null;
    postInvalidate();
  }

  public void setRTCornerRadius(float rtCornerRadius) {
    this.rtCornerRadius = rtCornerRadius;
    clipPath = null;
    postInvalidate();
  }
}
