package com.obtafen.android.app.widget.recycleview;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Tells when a list has been scrolled to its end (to load the next page).
 */
public abstract class ScrollEndListener extends RecyclerView.OnScrollListener {

    public abstract void onScrollEnd(RecyclerView recyclerView);

    @Override
    public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
        super.onScrolled(recyclerView, dx, dy);
        if ((dx > 0 || dy > 0) && !recyclerView.canScrollVertically(1) && !recyclerView.canScrollHorizontally(1)) {
            onScrollEnd(recyclerView);
        }
    }
}
