// Stand-in for lcodecore TwinklingRefreshLayout (com.lcodecorex:tkrefreshlayout, not served):
// whether a scrolling view stands at its top or its bottom.
package com.lcodecore.tkrefreshlayout.utils;

import android.view.View;

public final class ScrollingUtil {

    private ScrollingUtil() {
    }

    /** True when view can't scroll further up: it stands at its top. */
    public static boolean isViewToTop(View view, int touchSlop) {
        if (view == null) {
            return false;
        }
        if (view.canScrollVertically(-1)) {
            return false;
        }
        return Math.abs(view.getScrollY()) <= 2 * touchSlop;
    }

    /** True when view can't scroll further down: it stands at its bottom. */
    public static boolean isViewToBottom(View view) {
        return view != null && !view.canScrollVertically(1);
    }
}
