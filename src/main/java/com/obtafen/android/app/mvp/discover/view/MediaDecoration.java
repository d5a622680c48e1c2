/*
 * Adds horizontal gaps around RecyclerView items: 6dp on the left of each item, widened to 20dp
 * before the first, and 20dp on the right of the last.
 */
package com.obtafen.android.app.mvp.discover.view;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.util.DensityUtil;

public class MediaDecoration extends RecyclerView.ItemDecoration {

    /**
     * Converted to pixels once when the decoration is created.
     */
    private int spacing = DensityUtil.dpToPx(6.0F);

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {

        if (parent.getLayoutManager() != null) {
            outRect.left = spacing;
        }
        if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == 0) {
            outRect.left = DensityUtil.dpToPx(20.0F);
        }
        // The last position is getItemCount() - 1; with a single item, position 0 gets 20dp on
        // both sides.
        if (parent.getAdapter() != null && parent.getChildAdapterPosition(view) == parent.getAdapter().getItemCount() - 1) {
            outRect.right = DensityUtil.dpToPx(20.0F);
        }
    }

}
