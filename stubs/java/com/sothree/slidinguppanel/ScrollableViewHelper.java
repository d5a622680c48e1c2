// Stand-in for AndroidSlidingUpPanel (com.sothree.slidinguppanel:library; the served 3.4.0 calls
// support-library classes that aren't here): tells a SlidingUpPanelLayout how far the scrollable
// view inside its panel is scrolled, so that a drag scrolls it rather than moves the panel.
package com.sothree.slidinguppanel;

import android.view.View;
import android.widget.ListView;
import android.widget.ScrollView;

import androidx.recyclerview.widget.RecyclerView;

public class ScrollableViewHelper {

    /**
     * With anchorTop, how far the view is scrolled down from its top; else how far it is scrolled
     * up from its bottom. 0 for a view that doesn't scroll.
     */
    public int getScrollableViewScrollPosition(View scrollableView, boolean anchorTop) {
        if (scrollableView == null) {
            return 0;
        }
        if (scrollableView instanceof ScrollView) {
            ScrollView sv = (ScrollView) scrollableView;
            if (anchorTop) {
                return sv.getScrollY();
            }
            View child = sv.getChildAt(0);
            return child == null ? 0 : child.getBottom() - (sv.getHeight() + sv.getScrollY());
        }
        if (scrollableView instanceof ListView || scrollableView instanceof RecyclerView) {
            // A positive value while the view can still scroll towards the asked end.
            return scrollableView.canScrollVertically(anchorTop ? -1 : 1) ? 1 : 0;
        }
        return 0;
    }
}
