/*
 * Builds its RecyclerView in code on a three-column GridLayoutManager and keeps the photo list
 * itself. PhotoAdapter draws one cell per photo, plus a trailing add cell while photos.size() is
 * under MAX_PHOTOS. setPhotoList, setPhotos and a non-empty addPhotos rebind all cells and call
 * onPhotoListChanged. startUpload and setUploadingItem only change the dimming marks. Subclasses
 * can reach recyclerView, photos and adapter, and reorder photos through movePhoto, which notifies
 * the adapter of a move but not the callback.
 */
package com.obtafen.android.app.mvp.editprofile.PhotoGrids;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.mvp.photoselector.entity.MediaItem;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * A grid of up to MAX_PHOTOS profile photos, three to a row, followed by an add cell while there is
 * room. The first photo is the avatar. Photos being uploaded are dimmed until the upload of each
 * is reported.
 */
public class PhotoManagerView extends FrameLayout {

    private static final Logger logger = LoggerFactory.getLogger(PhotoManagerView.class);

    public static final int MAX_PHOTOS = 6;
    private static final int SPAN_COUNT = 3;
    private static final int TYPE_PHOTO = 0;
    private static final int TYPE_ADD = 1;

    /**
     * Events of the grid. Each user implements the ones it needs.
     */
    public interface PhotoManagerCallBack {
        /** The photos, or their order, changed. */
        void onPhotoListChanged();

        /** The avatar (first photo) was tapped. */
        default void onAvatarClick() {
        }

        /** Another photo was tapped. */
        default void onPhotoPicked() {
        }

        /** The add cell was tapped; itemCount is how many photos still fit. */
        default void onAddPhotoClick(int itemCount) {
        }

        /** The add cell, at position, was tapped. */
        default void onAddClick(int position) {
        }
    }

    protected final RecyclerView recyclerView;
    /**
     * Kept in grid order with the avatar at index 0; addUpTo stops adding at MAX_PHOTOS.
     */
    protected final List<MediaItem> photos = new ArrayList<>();
    /**
     * Photos still waiting for upload, in upload order; a cell is dimmed while its item is found
     * here by contains().
     */
    private final List<MediaItem> uploading = new ArrayList<>();
    private MediaItem uploadingItem;
    private PhotoManagerCallBack callback;
    protected final PhotoAdapter adapter = new PhotoAdapter();

    public PhotoManagerView(@NonNull Context context) {
        this(context, null);
    }

    public PhotoManagerView(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        recyclerView = new RecyclerView(context);
        recyclerView.setLayoutManager(new GridLayoutManager(context, SPAN_COUNT));
        recyclerView.setNestedScrollingEnabled(false);
        recyclerView.setAdapter(adapter);
        addView(recyclerView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    public void setCallback(PhotoManagerCallBack callback) {
        this.callback = callback;
    }

    /**
     * A copy of the photos in grid order.
     */
    public List<MediaItem> getPhotoList() {
        return new ArrayList<>(photos);
    }

    /**
     * Replaces the photos (at most MAX_PHOTOS are kept).
     */
    public void setPhotoList(List<MediaItem> list) {
        photos.clear();
        addUpTo(list);
        adapter.notifyDataSetChanged();
        notifyChanged();
    }

    public void setPhotos(List<MediaItem> list) {
        // setPhotos also clears the upload marks, unlike setPhotoList, which leaves them so a
        // dimmed photo stays dimmed.
        uploading.clear();
        uploadingItem = null;
        setPhotoList(list);
    }

    /**
     * Appends photos while there is room; the rest are dropped.
     */
    public void addPhotos(List<MediaItem> list) {
        // Unlike setPhotoList, a null or empty list changes nothing and sends no callback.
        if (list == null || list.isEmpty()) {
            return;
        }
        addUpTo(list);
        adapter.notifyDataSetChanged();
        notifyChanged();
    }

    /**
     * Marks photos as waiting for upload; they stay dimmed until reported by setUploadingItem.
     */
    public void startUpload(List<MediaItem> list) {
        uploading.clear();
        if (list != null) {
            uploading.addAll(list);
        }
        uploadingItem = null;
        adapter.notifyDataSetChanged();
    }

    /**
     * item has been uploaded (and the photos before it in the upload); null ends the upload and
     * clears every mark.
     */
    public void setUploadingItem(MediaItem item) {
        uploadingItem = item;
        if (item == null) {
            uploading.clear();
        } else {
            // Uploads finish in order, so everything up to the reported item is unmarked. For
            // example, uploading [a, b, c] with item b gives index 1, which clears a and b and
            // leaves c dimmed. An item not in the list unmarks nothing.
            int index = uploading.indexOf(item);
            if (index >= 0) {
                uploading.subList(0, index + 1).clear();
            }
        }
        adapter.notifyDataSetChanged();
    }

    public void updatePhoto(MediaItem photo) {
        setUploadingItem(photo);
    }

    private void addUpTo(List<MediaItem> list) {
        if (list == null) {
            return;
        }
        for (MediaItem item : list) {
            // The full check comes first, so once six photos are held the rest of the list is
            // dropped. For example, with 4 held, adding [x, null, y, z] keeps x and y; null is
            // skipped without using a slot, and z is logged and dropped.
            if (photos.size() >= MAX_PHOTOS) {
                logger.debug("grid full, {} dropped", item);
                break;
            }
            if (item != null) {
                photos.add(item);
            }
        }
    }

    protected void notifyChanged() {
        if (callback != null) {
            callback.onPhotoListChanged();
        }
    }

    /**
     * Moves the photo at from to to (both photo positions).
     */
    protected void movePhoto(int from, int to) {
        // Out-of-range or equal positions are ignored; the add cell is never a valid target,
        // because to must be below photos.size().
        if (from < 0 || to < 0 || from >= photos.size() || to >= photos.size() || from == to) {
            return;
        }
        // Adjacent swaps shift every photo between the two positions by one. For example, [a, b,
        // c, d] with from 0 and to 2 becomes [b, a, c, d] and then [b, c, a, d].
        if (from < to) {
            for (int i = from; i < to; i++) {
                Collections.swap(photos, i, i + 1);
            }
        } else {
            for (int i = from; i > to; i--) {
                Collections.swap(photos, i, i - 1);
            }
        }
        adapter.notifyItemMoved(from, to);
    }

    private int cellSize() {
        // Before layout the grid has no width, so the screen width is used; on a 1080-pixel-wide
        // screen each cell is 360 pixels square.
        int width = recyclerView.getWidth() > 0 ? recyclerView.getWidth() : getResources().getDisplayMetrics().widthPixels;
        return width / SPAN_COUNT;
    }

    protected class PhotoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

        @Override
        public int getItemViewType(int position) {
            // Positions past the last photo hold the add cell.
            return position < photos.size() ? TYPE_PHOTO : TYPE_ADD;
        }

        @NonNull
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            int size = cellSize();
            FrameLayout cell = new FrameLayout(parent.getContext());
            cell.setLayoutParams(new RecyclerView.LayoutParams(size, size));
            if (viewType == TYPE_PHOTO) {
                ImageView image = new ImageView(parent.getContext());
                image.setScaleType(ImageView.ScaleType.CENTER_CROP);
                cell.addView(image, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                // A half-transparent black overlay above the image; onBindViewHolder shows it only
                // for photos still uploading.
                View dim = new View(parent.getContext());
                dim.setBackgroundColor(Color.argb(128, 0, 0, 0));
                cell.addView(dim, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
                return new PhotoHolder(cell, image, dim);
            }
            TextView add = new TextView(parent.getContext());
            add.setText("+");
            add.setGravity(Gravity.CENTER);
            add.setTextSize(32);
            cell.addView(add, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
            if (holder instanceof PhotoHolder) {
                PhotoHolder photoHolder = (PhotoHolder) holder;
                MediaItem item = photos.get(position);
                Glide.with(photoHolder.image).load(item.getUri()).centerCrop().into(photoHolder.image);
                photoHolder.dim.setVisibility(uploading.contains(item) ? View.VISIBLE : View.GONE);
                // The position is read at tap time, so a cell moved by dragging reports where it
                // is now, not where it was bound.
                holder.itemView.setOnClickListener(v -> {
                    if (callback == null) {
                        return;
                    }
                    if (holder.getAdapterPosition() == 0) {
                        callback.onAvatarClick();
                    } else {
                        callback.onPhotoPicked();
                    }
                });
            } else {
                holder.itemView.setOnClickListener(v -> {
                    if (callback != null) {
                        // Both callbacks fire in this order; onAddPhotoClick gets the number of
                        // free slots, for example 2 when 4 photos are held.
                        callback.onAddClick(holder.getAdapterPosition());
                        callback.onAddPhotoClick(MAX_PHOTOS - photos.size());
                    }
                });
            }
        }

        @Override
        public int getItemCount() {
            // With 5 photos there are 6 cells, the last being the add cell; with 6 photos there
            // are 6 cells and no add cell.
            return photos.size() < MAX_PHOTOS ? photos.size() + 1 : photos.size();
        }
    }

    /**
     * Holds the image and its dim overlay so that binding needs no search through the cell.
     */
    static class PhotoHolder extends RecyclerView.ViewHolder {
        final ImageView image;
        final View dim;

        PhotoHolder(View itemView, ImageView image, View dim) {
            super(itemView);
            this.image = image;
            this.dim = dim;
        }
    }
}
