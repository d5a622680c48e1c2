/*
 * Lists albums as rows of cover, name and media count, each filled from an Album entity. setAlbums
 * copies the given albums into the adapter's own list and redraws everything; onBindViewHolder
 * reads each album and loads its cover at 48dp through the image engine of the SelectionConfig
 * singleton. Taps go to the listener set with setOnAlbumClickListener.
 */
package com.obtafen.android.app.mvp.photoselector.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.mvp.photoselector.SelectionConfig;
import com.obtafen.android.app.mvp.photoselector.entity.Album;
import com.obtafen.android.app.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The album list of the photo selector: cover, name and count of each album. A tap hands the
 * album to the listener.
 */
public class AlbumsAdapter extends RecyclerView.Adapter<AlbumsAdapter.AlbumViewHolder> {

    /**
     * Gets the tapped album together with the holder of its row.
     */
    public interface OnAlbumClickListener {
        void onAlbumClick(Album item, RecyclerView.ViewHolder holder);
    }

    private final Context context;
    /**
     * The adapter's own copy: setAlbums copies the elements in, so later changes to the caller's
     * list do not show until setAlbums is called again.
     */
    private final List<Album> albums = new ArrayList<>();
    /**
     * May stay null; taps are then ignored.
     */
    private OnAlbumClickListener listener;

    public AlbumsAdapter(Context context) {
        this.context = context;
    }

    public void setOnAlbumClickListener(OnAlbumClickListener listener) {
        this.listener = listener;
    }

    public void setAlbums(List<Album> albums) {
        this.albums.clear();
        // A null list is treated like an empty one, so the adapter just shows no rows.
        if (albums != null) {
            this.albums.addAll(albums);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public AlbumViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_album_photo_selector, parent, false);
        return new AlbumViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull AlbumViewHolder holder, int position) {
        Album album = albums.get(position);
        holder.name.setText(album.getDisplayName());
        holder.count.setText(String.valueOf(album.getCount()));
        // Albums without a cover, such as the all-media album from Album.createDefault, get their
        // image cleared so a reused row does not keep the previous album's cover.
        if (album.getCoverUri() != null) {
            SelectionConfig.getInstance().imageEngine.loadImageWithResource(context,
                    DensityUtil.dpToPx(48), 0, holder.cover, album.getCoverUri());
        } else {
            holder.cover.setImageDrawable(null);
        }
        // The listener field is read at tap time, so a listener set after binding still gets the
        // tap.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                listener.onAlbumClick(album, holder);
            }
        });
    }

    @Override
    public int getItemCount() {
        return albums.size();
    }

    /**
     * Looks up the cover, name and count views once per row view.
     */
    static class AlbumViewHolder extends RecyclerView.ViewHolder {
        final ImageView cover;
        final TextView name;
        final TextView count;

        AlbumViewHolder(View itemView) {
            super(itemView);
            cover = itemView.findViewById(R.id.album_cover);
            name = itemView.findViewById(R.id.album_name);
            count = itemView.findViewById(R.id.album_media_count);
        }
    }
}
