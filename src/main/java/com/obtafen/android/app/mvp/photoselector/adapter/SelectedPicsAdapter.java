/*
 * Shows the items of a SelectedItemCollection as a row of 64dp thumbnails. The shown list changes
 * only in refresh, which takes the collection's asList result, redraws and scrolls to the last
 * item, so refresh has to be called after each change to the selection. A tap on a thumbnail
 * passes its MediaItem to the callback set with setCallback.
 */
package com.obtafen.android.app.mvp.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.photoselector.SelectionConfig;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;
import com.obtafen.android.app.mvp.photoselector.helper.SelectedItemCollection;
import com.obtafen.android.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The strip of picked photos under the grid of the multi-select page; a tap hands the item to the
 * callback (which previews it).
 */
public class SelectedPicsAdapter extends RecyclerView.Adapter<SelectedPicsAdapter.PicViewHolder> {

    public interface selectedPicCallback {
        void onItemClick(MediaItem mediaItem);
    }

    private final Context context;
    private final SelectedItemCollection selection;
    private final RecyclerView recyclerView;
    /**
     * Holds what asList returned at the last refresh; empty until refresh is first called.
     */
    private List<MediaItem> items = new ArrayList<>();
    /**
     * Optional; with none set, taps do nothing.
     */
    private selectedPicCallback callback;

    public SelectedPicsAdapter(Context context, SelectedItemCollection selection, RecyclerView recyclerView) {
        this.context = context;
        this.selection = selection;
        this.recyclerView = recyclerView;
    }

    public void setCallback(selectedPicCallback callback) {
        this.callback = callback;
    }

    /**
     * Re-reads the selection and scrolls to the newest pick.
     */
    public void refresh() {
        items = selection.asList();
        notifyDataSetChanged();
        // An empty list would give position -1, so scrolling is skipped.
        if (!items.isEmpty()) {
            // Scrolls to the last index, for example position 2 when 3 items are picked.
            recyclerView.scrollToPosition(items.size() - 1);
        }
    }

    @NonNull
    @Override
    public PicViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_selected_photo_layout, parent, false);
        return new PicViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull PicViewHolder holder, int position) {
        MediaItem item = items.get(position);
        // Loads the item's URI into the thumbnail at 64dp through the SelectionConfig image
        // engine.
        SelectionConfig.getInstance().imageEngine.loadImageWithResource(context,
                DensityUtil.dpToPx(64), 0, holder.image, item.getUri());
        // The bound item is captured, so a tap reports the item shown in this row at bind time.
        holder.itemView.setOnClickListener(v -> {
            if (callback != null) {
                callback.onItemClick(item);
            }
        });
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    /**
     * Keeps the row's image view.
     */
    static class PicViewHolder extends RecyclerView.ViewHolder {
        final ImageView image;

        PicViewHolder(View itemView) {
            super(itemView);
            image = itemView.findViewById(R.id.selected_photo);
        }
    }
}
