package com.obtafen.android.app.widget.recycleview.Itemdecoration;

import android.graphics.Rect;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Spacing for items laid out in wrapping rows: each item keeps the given gap, in pixels, to its
 * right and below it.
 */
public class FlexboxLayoutManagerDecoration extends RecyclerView.ItemDecoration {
    private final int space;

    public FlexboxLayoutManagerDecoration(int space) {
        this.space = space;
    }

    @Override
    public void getItemOffsets(@NonNull Rect outRect, @NonNull View view, @NonNull RecyclerView parent, @NonNull RecyclerView.State state) {
        outRect.set(0, 0, space, space);
    }
}
