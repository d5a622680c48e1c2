/*
 * Gives ItemTouchHelper swipe-only rules for a card stack: only the item at adapter position 0 may
 * move, and only sideways. While a card is dragged, onChildDraw tilts it in proportion to its
 * travel and reports that ratio. On a completed swipe, onSwiped removes the card from the adapter
 * and tells the listener which card went and whether it was a like or a pass. clearView then
 * resets the tilt and reports a zero ratio.
 */
package com.obtafen.android.app.modules.carddiscover.view;

import android.graphics.Canvas;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.modules.carddiscover.adapter.CardAdapter;
import com.obtafen.android.app.modules.carddiscover.listener.OnSwipeListener;

/**
 * Lets the top card be swiped left (pass) or right (like). The card tilts while it is dragged;
 * once swiped it is removed from the adapter and handed to the listener.
 */
public class CardItemTouchHelperCallback<T> extends ItemTouchHelper.Callback {
    /** Largest tilt of a dragged card, in degrees. */
    private static final float MAX_ROTATION = 15f;
    /** Share of the width a card must travel to count as swiped. */
    private static final float SWIPE_THRESHOLD = 0.5f;
    /** Action codes handed to onSwipedClear. */
    public static final int ACTION_LIKE = 4;
    /**
     * onSwiped uses ACTION_PASS for every swipe direction other than RIGHT.
     */
    public static final int ACTION_PASS = 1;

    private final CardAdapter adapter;
    private OnSwipeListener<T> listener;

    public CardItemTouchHelperCallback(@NonNull CardAdapter adapter) {
        this.adapter = adapter;
    }

    public void setOnSwipeListener(OnSwipeListener<T> listener) {
        this.listener = listener;
    }

    @Override
    public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        // Only the top card, adapter position 0, moves.
        int swipeFlags = viewHolder.getAdapterPosition() == 0
                ? ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT : 0;
        // Drag flags are zero, so cards are never reordered and onMove has nothing to allow.
        return makeMovementFlags(0, swipeFlags);
    }

    @Override
    public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                          @NonNull RecyclerView.ViewHolder target) {
        return false;
    }

    @Override
    public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        // Drops the touch listener that CardLayoutManager set, so the departing view no longer
        // starts swipes.
        viewHolder.itemView.setOnTouchListener(null);
        int position = viewHolder.getAdapterPosition();
        // Skips holders with no adapter position, or with a position at or past the item count, so
        // removeCard only gets valid indices.
        if (position == RecyclerView.NO_POSITION || position >= adapter.getItemCount()) {
            return;
        }
        T removed = adapter.removeCard(position);
        // A full refresh makes the layout manager lay out the new top card and the one under it
        // again.
        adapter.notifyDataSetChanged();
        if (listener != null) {
            int action = direction == ItemTouchHelper.RIGHT ? ACTION_LIKE : ACTION_PASS;
            listener.onSwipedClear(viewHolder, removed, action);
            listener.onSwiped();
        }
    }

    @Override
    public float getSwipeThreshold(@NonNull RecyclerView.ViewHolder viewHolder) {
        return SWIPE_THRESHOLD;
    }

    @Override
    public void onChildDraw(@NonNull Canvas c, @NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                            float dX, float dY, int actionState, boolean isCurrentlyActive) {
        super.onChildDraw(c, recyclerView, viewHolder, dX, dY, actionState, isCurrentlyActive);
        if (actionState != ItemTouchHelper.ACTION_STATE_SWIPE) {
            return;
        }
        View itemView = viewHolder.itemView;
        float threshold = recyclerView.getWidth() * SWIPE_THRESHOLD;
        // Travel is measured against half the width, the same share that counts as a swipe. For
        // example, a width of 1000 with dX of -250 gives a ratio of -0.5 and a tilt of -7.5
        // degrees, and anything past 500 px stays at ±1 and 15 degrees. A zero width gives a ratio
        // of 0 instead of dividing by zero.
        float ratio = threshold == 0 ? 0 : dX / threshold;
        ratio = Math.max(-1f, Math.min(1f, ratio));
        itemView.setRotation(ratio * MAX_ROTATION);
        if (listener != null) {
            int direction = dX < 0 ? ItemTouchHelper.LEFT : dX > 0 ? ItemTouchHelper.RIGHT : 0;
            listener.onSwiping(viewHolder, ratio, direction, false);
        }
    }

    @Override
    public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
        super.clearView(recyclerView, viewHolder);
        viewHolder.itemView.setRotation(0f);
        if (listener != null) {
            listener.onSwiping(viewHolder, 0f, 0, false);
        }
    }
}
