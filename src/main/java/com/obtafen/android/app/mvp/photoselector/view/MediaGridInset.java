/*
 * Item decoration that gives a grid even gaps of spacing pixels. It splits each gap between the
 * two neighboring cells by column, adds optional outer edges, and swaps left and right on
 * right-to-left devices.
 */
package com.obtafen.android.app.mvp.photoselector.view;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.util.DeviceUtil;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class MediaGridInset extends RecyclerView.ItemDecoration {

    private static final Logger logger = LoggerFactory.getLogger("MediaGridInset");

    private int spacing;
    private int spanCount;
    private boolean includeEdge;

    public MediaGridInset(int spanCount, int spacing, boolean includeEdge) {
        this.spanCount = spanCount;
        this.spacing = spacing;
        this.includeEdge = includeEdge;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        int column = position % spanCount;

        if (includeEdge) {
            // Example with 3 columns and spacing 12: columns 0, 1 and 2 get left 12, 8, 4 and
            // right 4, 8, 12, so every inner gap and both outer edges come to 12.
            outRect.left = spacing - column * spacing / spanCount;
            outRect.right = (column + 1) * spacing / spanCount;
            if (position < spanCount) {
                outRect.top = spacing;
            }
            outRect.bottom = spacing;
        } else {
            // Same 3 columns and spacing 12: left 0, 4, 8 and right 8, 4, 0, so inner gaps are 12
            // and the outer edges 0. Only rows after the first get a top gap.
            outRect.left = column * spacing / spanCount;
            outRect.right = spacing - (column + 1) * spacing / spanCount;
            if (position >= spanCount) {
                outRect.top = spacing;
            }
        }
        // Swapping after the computation keeps each column's totals but mirrors them for
        // right-to-left order.
        if (DeviceUtil.isRtl()) {
            int temp = outRect.left;
            outRect.left = outRect.right;
            outRect.right = temp;
        }
        logger.debug("getItemOffsets : outRect = {},position = {}",outRect,position);
    }
}
