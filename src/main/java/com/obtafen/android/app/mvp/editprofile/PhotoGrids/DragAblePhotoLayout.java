package com.obtafen.android.app.mvp.editprofile.PhotoGrids;

import android.content.Context;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

/**
 * The photo grid whose photos can be put in another order by long-press dragging; the add cell
 * stays last. The new order is reported as a change of the photo list when the drag ends.
 */
public class DragAblePhotoLayout extends PhotoManagerView {

    public DragAblePhotoLayout(@NonNull Context context) {
        this(context, null);
    }

    public DragAblePhotoLayout(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        new ItemTouchHelper(new DragCallback()).attachToRecyclerView(recyclerView);
    }

    private class DragCallback extends ItemTouchHelper.Callback {
        private boolean moved;

        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            if (!(viewHolder instanceof PhotoHolder)) {
                return 0;
            }
            int dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN | ItemTouchHelper.LEFT | ItemTouchHelper.RIGHT;
            return makeMovementFlags(dragFlags, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder,
                              @NonNull RecyclerView.ViewHolder target) {
            if (!(target instanceof PhotoHolder)) {
                return false;
            }
            movePhoto(viewHolder.getAdapterPosition(), target.getAdapterPosition());
            moved = true;
            return true;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            if (moved) {
                moved = false;
                // the avatar may have changed, so rebind every cell
                adapter.notifyDataSetChanged();
                notifyChanged();
            }
        }
    }
}
