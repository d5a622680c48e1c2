package com.obtafen.android.app.util;

import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

/**
 * Small view helpers.
 */
public class ViewUtils {

    /** Height of the panel (stickers, gifts) that stands in for the keyboard, in pixels. */
    private static final int PANEL_HEIGHT_DP = 260;

    /** Visible or gone. */
    public static void setVisible(View view, boolean visible) {
        if (view != null) {
            view.setVisibility(visible ? View.VISIBLE : View.GONE);
        }
    }

    public static int getPanelHeight() {
        return DensityUtil.dp2px(PANEL_HEIGHT_DP);
    }

    /** Shows bitmap in view at width pixels wide, its height in proportion. */
    public static void fitBitmapToWidth(Bitmap bitmap, ImageView view, int width) {
        if (bitmap == null || view == null || width <= 0 || bitmap.getWidth() == 0) {
            return;
        }
        int height = (int) ((long) width * bitmap.getHeight() / bitmap.getWidth());
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params != null) {
            params.width = width;
            params.height = height;
            view.setLayoutParams(params);
        }
        view.setImageBitmap(bitmap);
    }
}
