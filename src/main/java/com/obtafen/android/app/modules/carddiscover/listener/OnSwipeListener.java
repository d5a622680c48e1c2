package com.obtafen.android.app.modules.carddiscover.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives swipe progress and the final outcome for one card; T is the type of item handed back
 * with the swiped card.
 */
public interface OnSwipeListener<T> {
    void onSwipeReset();

    void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, int direction, boolean viewPagerSwipeEnable);

    /**
     * Callback for the end of the card swipe
     */
    void onSwiped(RecyclerView.ViewHolder viewHolder, T o, int direction);
}
