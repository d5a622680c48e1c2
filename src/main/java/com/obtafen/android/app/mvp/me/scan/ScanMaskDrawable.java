/*
 * Shades a drawable's whole bounds except for a rectangular scan window. It does this by painting
 * four bands around scanRect with one shared Paint, whose alpha and color filter are set through
 * the Drawable overrides. Nothing is drawn while scanRect is null.
 */
package com.obtafen.android.app.mvp.me.scan;

import android.graphics.Canvas;
import android.graphics.ColorFilter;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;

public class ScanMaskDrawable extends Drawable {
    private Paint paint = new Paint();
    private Rect scanRect;

    @Override
    public void draw(Canvas canvas) {
        if (scanRect == null) {
            return;
        }
        Rect bounds = getBounds();
        // With bounds 0,0,100,200 and scanRect 20,50,80,150, this draws rows 0..50 and 150..200 at
        // full width. It then draws columns 0..20 and 80..100 for rows 50..150 only, so the window
        // stays open and no area is painted twice.
        canvas.drawRect(bounds.left, bounds.top, bounds.right, scanRect.top, paint);
        canvas.drawRect(bounds.left, scanRect.bottom, bounds.right, bounds.bottom, paint);
        canvas.drawRect(bounds.left, scanRect.top, scanRect.left, scanRect.bottom, paint);
        canvas.drawRect(scanRect.right, scanRect.top, bounds.right, scanRect.bottom, paint);
    }

    @Override
    public void setAlpha(int alpha) {
        paint.setAlpha(alpha);
    }

    @Override
    public void setColorFilter(ColorFilter colorFilter) {
        paint.setColorFilter(colorFilter);
    }

    @Override
    public int getOpacity() {
        // 0 is the value of PixelFormat.UNKNOWN.
        return 0;
    }
}
