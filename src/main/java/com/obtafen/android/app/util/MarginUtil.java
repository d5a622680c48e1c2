/*
 * Every margin setter goes through marginParams, which returns null for a null view or for layout
 * params without margins, and the call then does nothing. The size setters need only non-null
 * layout params. Each setter changes the view's existing params and passes them back through
 * setLayoutParams. Many public names only forward to another method, and setMargin with two ints
 * sets the size, not margins.
 */
package com.obtafen.android.app.util;

import android.view.View;
import android.view.ViewGroup;

/**
 * Sets margins and sizes of a view in pixels. A view without MarginLayoutParams keeps its
 * margins; sizes work on any layout params.
 */
public class MarginUtil {

    /**
     * It returns null rather than making new params, so the view keeps the params type its parent
     * gave it.
     */
    private static ViewGroup.MarginLayoutParams marginParams(View view) {
        if (view == null) {
            return null;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        if (params instanceof ViewGroup.MarginLayoutParams) {
            return (ViewGroup.MarginLayoutParams) params;
        }
        return null;
    }

    public static void setMargins(View view, int left, int top, int right, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.setMargins(left, top, right, bottom);
        // Changing the fields alone schedules no layout; setLayoutParams requests one, so the new
        // margins take effect.
        view.setLayoutParams(params);
    }

    /** Top and bottom margins only; left and right stay. */
    public static void setMargins(View view, int top, int bottom) {
        // setMargins(v, 8, 16) sets top 8 and bottom 16 and leaves left and right unchanged.
        setVerticalMargins(view, top, bottom);
    }

    public static void setMargin(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    /** With two values: the view's width and height (used for square animations). */
    public static void setMargin(View view, int width, int height) {
        // setMargin(v, 48, 48) makes the view 48 by 48 px and leaves its margins unchanged.
        setSize(view, width, height);
    }

    public static void setMarginsPx(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void updateMargins(View view, int left, int top, int right, int bottom) {
        setMargins(view, left, top, right, bottom);
    }

    public static void setLayoutMargins(View view, int start, int top, int end, int bottom) {
        setMarginsRelative(view, start, top, end, bottom);
    }

    public static void setMarginsRelative(View view, int start, int top, int end, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        // Start and end follow the layout direction, so in a right-to-left layout start is the
        // right side.
        params.setMarginStart(start);
        params.topMargin = top;
        params.setMarginEnd(end);
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    public static void setHorizontalMargins(View view, int left, int right) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        // Left and right are absolute sides here, unlike setMarginsRelative.
        params.leftMargin = left;
        params.rightMargin = right;
        view.setLayoutParams(params);
    }

    public static void setVerticalMargins(View view, int top, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.topMargin = top;
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    public static void setMarginTop(View view, int top) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.topMargin = top;
        view.setLayoutParams(params);
    }

    public static void setMarginBottom(View view, int bottom) {
        // Only forwards to setBottomMargin.
        setBottomMargin(view, bottom);
    }

    public static void setBottomMargin(View view, int bottom) {
        ViewGroup.MarginLayoutParams params = marginParams(view);
        if (params == null) {
            return;
        }
        params.bottomMargin = bottom;
        view.setLayoutParams(params);
    }

    public static void setSize(View view, int width, int height) {
        // A view that has no parent yet may have no layout params, and it is skipped rather than
        // given new ones.
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        // The values go straight into the params, so MATCH_PARENT or WRAP_CONTENT work as well as
        // pixels.
        params.width = width;
        params.height = height;
        view.setLayoutParams(params);
    }

    public static void setWidth(View view, int width) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.width = width;
        view.setLayoutParams(params);
    }

    public static void setViewWidth(View view, int width) {
        setWidth(view, width);
    }

    public static void setHeight(View view, int height) {
        if (view == null || view.getLayoutParams() == null) {
            return;
        }
        ViewGroup.LayoutParams params = view.getLayoutParams();
        params.height = height;
        view.setLayoutParams(params);
    }
}
