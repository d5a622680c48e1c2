package com.obtafen.android.app.widget.recycleview.Itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps between the items of a wrapping (flexbox) list: each item gets the space on its end
 * and bottom side.
 */
public class FlexboxLayoutManagerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public FlexboxLayoutManagerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent,
                               @NonNull RecyclerView.State state) {
        if (parent.getLayoutDirection() == View.LAYOUT_DIRECTION_RTL) {
            outRect.left = space;
        } else {
            outRect.right = space;
        }
        outRect.bottom = space;
    }
}
