package com.obtafen.android.app.modules.carddiscover.listener;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Receives swipe progress and the final outcome for one card; T is the type of item handed back
 * with the swiped card.
 */
public interface OnSwipeListener<T> {
    /**
     * A card has left the stack; called after onSwipedClear.
     */
    void onSwiped();

    void onSwiping(RecyclerView.ViewHolder viewHolder, float dX, int direction, boolean viewPagerSwipeEnable);

    /**
     * Callback for the end of the card swipe: o is the removed item, direction 4 for a like
     * (swiped right) and 1 for a pass (swiped left).
     */
    void onSwipedClear(RecyclerView.ViewHolder viewHolder, T o, int direction);
}
