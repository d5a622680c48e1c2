package com.obtafen.android.app.widget.card;

import android.view.View;
import android.widget.ScrollView;

import com.sothree.slidinguppanel.ScrollableViewHelper;

/**
 * Reports the scroll position of a nested {@link ScrollView}: the distance scrolled from the top,
 * or the distance still left to the bottom.
 */
public class NestedScrollableViewHelper extends ScrollableViewHelper {

    @Override
    public int getScrollableViewScrollPosition(View scrollableView, boolean anchorTop) {
        // Only a ScrollView is measured; any other view reports 0.
        if (scrollableView instanceof ScrollView) {
            if (anchorTop) {
                return scrollableView.getScrollY();
            } else {
                ScrollView scrollView = (ScrollView) scrollableView;
                View contentView = scrollView.getChildAt(0);
                // Distance left to the bottom, which needs a child at index 0. For example,
                // content bottom 2000, height 800 and scrollY 900 give 300.
                return contentView.getBottom() - (scrollView.getHeight() + scrollView.getScrollY());
            }
        }

        return 0;
    }
}
