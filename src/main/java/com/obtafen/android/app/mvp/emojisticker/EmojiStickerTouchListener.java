/*
 * Feeds every touch on a RecyclerView to a GestureDetector and maps taps and long presses to the
 * adapter position of the item under the finger. onDown reports each touch-down, even one over
 * empty space. onSingleTapUp and onLongPress look up the child under the event and call back only
 * when that child has a valid position.
 */
package com.obtafen.android.app.mvp.emojisticker;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Turns touches on a sticker list into taps and long presses on its items. The list keeps
 * getting every event, so it still scrolls.
 */
public class EmojiStickerTouchListener implements View.OnTouchListener {

    private final RecyclerView recyclerView;
    private final TouchCallback callback;
    private final GestureDetector gestureDetector;

    public EmojiStickerTouchListener(Context context, RecyclerView recyclerView, TouchCallback callback) {
        this.recyclerView = recyclerView;
        this.callback = callback;
        this.gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                EmojiStickerTouchListener.this.callback.onTouchDown();
                return true;
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                // A tap between items, or on an item that has no adapter position yet, returns
                // false and reports nothing.
                View child = findChild(e);
                int position = positionOf(child);
                if (position != RecyclerView.NO_POSITION) {
                    EmojiStickerTouchListener.this.callback.onItemClick(position);
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                View child = findChild(e);
                int position = positionOf(child);
                if (position != RecyclerView.NO_POSITION) {
                    // After a long press the detector does not report a single tap for the same
                    // gesture, so one touch never triggers both callbacks.
                    EmojiStickerTouchListener.this.callback.onLongPress(child, position);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        return false;
    }

    private View findChild(MotionEvent e) {
        return recyclerView.findChildViewUnder(e.getX(), e.getY());
    }

    private int positionOf(View child) {
        // NO_POSITION covers both cases: no child under the point, and a child whose adapter
        // position is unknown, such as during a pending layout.
        return child == null ? RecyclerView.NO_POSITION : recyclerView.getChildAdapterPosition(child);
    }

    public interface TouchCallback {
        void onItemClick(int position);

        void onTouchDown();

        void onLongPress(View itemView, int position);
    }
}
