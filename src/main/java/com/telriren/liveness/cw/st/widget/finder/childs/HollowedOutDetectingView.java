/*
 * Paints a solid colour over its whole area except a circular opening, and records a square inside
 * that opening for other views to read. Every onDraw rebuilds the circle path from the current
 * size and padding via buildPath. It then clips that path out of the canvas, fills the rest with
 * mBackgroundColor and strokes an outline circle with mPaint. setBackgroundColor and
 * setMaskPathColor change those two colours and trigger a redraw.
 */
package com.telriren.liveness.cw.st.widget.finder.childs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Rect;
import android.graphics.Region;
import android.os.Build;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

import androidx.annotation.ColorInt;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

public class HollowedOutDetectingView extends View {
  private Rect mHollowedOutRect;
  private Rect mBoundingRectangle;
  private int PAINT_STROKE_WIDTH = 4;
  /**
   * init replaces this with white, and setBackgroundColor overrides it after that.
   */
  private int mBackgroundColor = Color.RED;
  private Paint mPaint;
  private Path mPath;


  public HollowedOutDetectingView(Context context) {
    super(context);
    init();
  }

  public HollowedOutDetectingView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public HollowedOutDetectingView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mHollowedOutRect = new Rect();
    mBoundingRectangle = new Rect();
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    // The outline draws nothing until setMaskPathColor gives it a visible colour.
    mPaint.setColor(Color.TRANSPARENT);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(PAINT_STROKE_WIDTH);
    mPath = new Path();
    mBackgroundColor = Color.WHITE;
  }

  private static String decodeBase64Xor(String b64Str) {
    try {
      byte[] b1 = Base64.decode(b64Str, Base64.DEFAULT);
      byte[] b2 = "".getBytes();

      int bLength = b1.length;
      int b2Length = b2.length;
      for (int i = 0; i < bLength; i++) {
        int b2I = i % b2Length;
        b1[i] = (byte) (b1[i] ^ b2[b2I]);
      }
      return new String(b1, "utf-8");
    } catch (Exception e) {
      return null;
    }
  }

  private static String decodeHexXor(String hexString, int key) {
    try {
      String K = "";
      int len = hexString.length() / 2;
      char[] chars = hexString.toCharArray();
      byte[] hex = new byte[len];
      for (int i = 0; i < len; i++) {
        int p = i * 2;
        hex[i] = (byte) (K.indexOf(chars[p]) << 4 | K
                .indexOf(chars[p + 1]));
      }

      byte keyByte = (byte) (0x5d ^ key);
      // 每个字节与前一个原始字节及密钥异或
      byte prev = (byte) (hex[0] ^ 0xc);
      hex[0] = prev;
      for (int i = 1; i < len; i++) {
        byte c = hex[i];
        hex[i] = (byte) (prev ^ c ^ keyByte);
        prev = c;
      }
      return new String(hex, "utf-8");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }

  private void buildPath(@NonNull final Path path, final int width, final int height) {
    // borderDiameter is the largest square that fits inside the padding. The bounding square is
    // centred in the full view, not in the padded area, so unequal padding does not shift it.
    final int borderDiameter = Math.min(width - getPaddingLeft() - getPaddingRight(), height - getPaddingTop() - getPaddingBottom());
    mBoundingRectangle.set((width - borderDiameter) / 2, (height-borderDiameter)/2, (width - borderDiameter) / 2 + borderDiameter, (height-borderDiameter)/2 + borderDiameter);
    int diameter;
    {

      // Half the side of a square inscribed in a circle of radius r is r/√2, computed here as
      // sqrt(r*r/2) with integer r*r/2, then scaled by 1.2. Example: a 1080×1920 view with 78px
      // padding gives borderDiameter 924, r 462, sqrt(106722) ≈ 326.7, and × 1.2 → 392. The rect
      // is then 148,568 to 932,1352 around the centre 540,960.
      diameter =
              (int)
                      // 内切镂空正方形
                      (
                              Math.sqrt(
                                      // 镂空正方形面积
                                              (mBoundingRectangle.width() / 2) * (mBoundingRectangle.width() / 2) / 2)
                              // 放大1.2倍
                              * 1.2);
    }
    mHollowedOutRect.set(mBoundingRectangle.centerX() - diameter,mBoundingRectangle.centerY() - diameter, mBoundingRectangle.centerX() + diameter, mBoundingRectangle.centerY() + diameter);
    // add circle
    path.addCircle(mHollowedOutRect.centerX(), mHollowedOutRect.centerY(), borderDiameter / 2, Path.Direction.CCW);
  }


  /**
   * Returns the internal Rect itself, which every onDraw overwrites; it stays all zero until the
   * first draw.
   */
  public Rect getHollowedOutRect() {
    return mHollowedOutRect;
  }


  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    canvas.save();

    // Rebuilding on every draw picks up any change in size or padding.
    mPath.reset();
    buildPath(mPath, getWidth(), getHeight());

    // clipOutPath exists from API 26; older versions get the same clip from clipPath with
    // DIFFERENCE.
    if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.O) {
      canvas.clipOutPath(mPath);
    } else {
      canvas.clipPath(mPath, Region.Op.DIFFERENCE);
    }

    // drawColor fills only the clip region, leaving the circle unpainted so the views below show
    // through.
    canvas.drawColor(mBackgroundColor);

    // Draw the mask outline
    canvas.drawCircle(mBoundingRectangle.centerX(), mBoundingRectangle.centerY(), mBoundingRectangle.width() / 2, mPaint);
    // Pairs with the save above, dropping the clip before the canvas is used further.
    canvas.restore();
  }

  @Override
  public void setBackgroundColor(@ColorInt int color) {
    // Only stores the colour for onDraw; no background drawable is set, which would otherwise
    // cover the opening.
    mBackgroundColor = color;
    invalidate();
  }

  public void setMaskPathColor(@ColorInt int color) {
    mPaint.setColor(color);
    invalidate();
  }

}
