/*
 * Strokes a single oval outline centred in the view. On the first draw it fits a square inside the
 * padding, minus twice the stroke width. It then narrows that square to 0.636 of its width and
 * 0.818 of its height, a 7:9 oval. The result is kept in mOvalRect for every later draw.
 */
package com.telriren.liveness.cw.st.widget.finder.childs;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Base64;
import android.view.View;

public class PostingView extends View {
  private Paint mPaint;
  private static final int PAINT_WIDTH = 4;
  private RectF mOvalRect;


  public PostingView(Context context) {
    super(context);
    init();
  }

  public PostingView(Context context, AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public PostingView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    mPaint = new Paint();
    mPaint.setStyle(Paint.Style.STROKE);
    mPaint.setAntiAlias(true);
    mPaint.setStrokeWidth(PAINT_WIDTH);
    mPaint.setColor(Color.parseColor(decodeHexXor("", 0x2f)));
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
      return new String(b1, "");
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

      byte keyByte = (byte) (0x71 ^ key);
      // 每个字节与前一个原始字节及密钥异或
      byte prev = (byte) (hex[0] ^ 0x11);
      hex[0] = prev;
      for (int i = 1; i < len; i++) {
        byte c = hex[i];
        hex[i] = (byte) (prev ^ c ^ keyByte);
        prev = c;
      }
      return new String(hex, "");
    } catch (Exception e) {
      e.printStackTrace();
      return null;
    }
  }
  @Override
  protected void onDraw(Canvas canvas) {
    super.onDraw(canvas);
    // Computed only on the first draw; later draws reuse mOvalRect as it is.
    if (mOvalRect == null) {
      final int padding = PAINT_WIDTH * 2;
      int width;
      {
        width = (int) Math.min(getWidth() - getPaddingLeft() - getPaddingRight() - padding, getHeight() - getPaddingTop() - getPaddingBottom() - padding);
      }
      final int left = (getWidth() - width) / 2;
      final int top = (getHeight() - width) / 2;
      mOvalRect = new RectF(left, top, width + left, width + top);
      // Example: a 1000×1500 view with no padding gives width min(992, 1492) = 992 and a square
      // from 4,254 to 996,1246. The oval is then about 631.3 wide and 811.6 tall around the centre
      // 500,750.
      final float v = mOvalRect.width() * 0.6363636f;
      final float v1 = mOvalRect.height() * 0.8181818f;
      mOvalRect.set(
              mOvalRect.centerX() - v/2,
              mOvalRect.centerY() - v1/2,
              mOvalRect.centerX() + v/2,
              mOvalRect.centerY() + v1/2);
    }

    canvas.drawOval(mOvalRect, mPaint);

  }
}
