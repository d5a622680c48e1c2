/*
 * Fills the single-select grid with MediaSingleGrid cells, taking the checked and enabled state of
 * each from a SelectedItemCollection handed in by the caller. Binding passes each cell its
 * position, a shared placeholder and its holder, then the item, then this adapter as the tap
 * handler. onItemClick removes a picked item or adds an unpicked one, rebinds the whole grid and
 * informs the CheckStateListener, but does nothing further when add refuses the item.
 */
package com.obtafen.android.app.mvp.photoselector.adapter;

import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.mvp.photoselector.view.MediaSingleGrid;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The media grid of the single-select page. A tap picks the item (replacing the previous pick
 * when the limit is 1) or unpicks it.
 */
public class MediaSingleItemAdapter extends RecyclerView.Adapter<MediaSingleItemAdapter.MediaViewHolder>
        implements MediaSingleGrid.OnMediaGridClickListener {

    public interface CheckStateListener {
        void onCheckStateChanged();
    }

    private final SelectedItemCollection selection;
    private final RecyclerView recyclerView;
    private final List<MediaItem> items = new ArrayList<>();
    /**
     * One color drawable made in the constructor and shared by all cells as their placeholder.
     */
    private final Drawable placeholder;
    /**
     * May be null; then changes are not reported.
     */
    private CheckStateListener checkStateListener;

    public MediaSingleItemAdapter(SelectedItemCollection selection, RecyclerView recyclerView) {
        this.selection = selection;
        this.recyclerView = recyclerView;
        this.placeholder = new ColorDrawable(ResourceUtil.getColor(R.color.item_checkCircle_backgroundColor));
    }

    public void setCheckStateListener(CheckStateListener listener) {
        this.checkStateListener = listener;
    }

    public void setItems(List<MediaItem> items) {
        this.items.clear();
        // Null input is handled as an empty list.
        if (items != null) {
            this.items.addAll(items);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public MediaViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_photo_media_grid_single_layout, parent, false);
        return new MediaViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull MediaViewHolder holder, int position) {
        MediaItem item = items.get(position);
        holder.grid.setPreBindInfo(new MediaSingleGrid.PreBindInfo(position, placeholder, holder));
        holder.grid.bindMedia(item);
        // Taps on the cell come back to onItemClick of this adapter.
        holder.grid.setOnMediaGridClickListener(this);
        // Read fresh at each bind. Example of the enable rule below: with a limit of 3 and 3
        // picks, unpicked cells are disabled; with a limit of 1 and one pick, every cell stays
        // enabled.
        boolean selected = selection.isSelected(item);
        holder.grid.setChecked(selected);
        // with a limit of 1 a tap replaces the pick, so no cell is ever disabled
        holder.grid.setCheckEnabled(selected || selection.maxCount() == 1 || !selection.maxSelectableReached());
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    @Override
    public void onItemClick(View thumbnail, MediaItem item, RecyclerView.ViewHolder holder) {
        // Unpicking always changes the selection, so it always leads to the redraw below.
        if (selection.isSelected(item)) {
            selection.remove(item);
        } else if (!selection.add(item)) {
            return;
        }
        // the previous pick and the cells' enabled state change too
        notifyDataSetChanged();
        // Reported only after a pick or unpick was accepted.
        if (checkStateListener != null) {
            checkStateListener.onCheckStateChanged();
        }
    }

    /**
     * Keeps the MediaSingleGrid view of the cell.
     */
    static class MediaViewHolder extends RecyclerView.ViewHolder {
        final MediaSingleGrid grid;

        MediaViewHolder(View itemView) {
            super(itemView);
            grid = itemView.findViewById(R.id.media_grid);
        }
    }
}
