/*
 * Binds a list of ForceUpdateItem entries into RecyclerView rows. Each row can show a title, an
 * image and a bullet line, and any part whose field is null is hidden with GONE. Images load
 * through Glide and are scaled to the row's measured width. Row clicks pass their position and
 * item to an ItemClickListener when one is set.
 */
package com.obtafen.android.app.mvp.update;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.util.ViewUtils;

import java.util.List;

public class UpdateContentAdapter extends RecyclerView.Adapter<UpdateContentAdapter.ViewHolder> {
    private Context context;
    private List<ForceUpdateItem> items;
    private ItemClickListener itemClickListener;

    public UpdateContentAdapter(Context context, List<ForceUpdateItem> items) {
        this.context = context;
        this.items = items;
    }

    public interface ItemClickListener {
        void onItemClick(int position, ForceUpdateItem item);
    }

    @Override
    public void onBindViewHolder(final ViewHolder holder, int pos) {
        // A null entry returns early and leaves the recycled row showing whatever its previous
        // binding set.
        ForceUpdateItem item = items.get(pos);
        if (item == null) return;

        if(item.text != null) {
            holder.titleView.setText(item.text);
            holder.titleView.setVisibility(View.VISIBLE);
        } else {
            holder.titleView.setVisibility(View.GONE);
        }

        if(item.imgUrl != null && item.imgUrl.length() > 0) {
            holder.imageView.setVisibility(View.VISIBLE);
            final String url = item.imgUrl;
            // The URL is stored as a tag so that a late Glide result can be checked against the
            // item the row shows now.
            holder.imageView.setTag(R.id.image, url);
            Glide.with(CCApplication.getInstance()).asBitmap().load(item.imgUrl).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(@NonNull Bitmap bitmap, @Nullable Transition<? super Bitmap> transition) {
                    // Drops the bitmap if the row has since been rebound to another URL or to no
                    // image.
                    if (!url.equals(holder.imageView.getTag(R.id.image))) return;
                    ViewUtils.fitBitmapToWidth(bitmap, holder.imageView, holder.imageView.getMeasuredWidth());
                }
            });
        } else {
            // Clearing the tag makes any load still running for this row's earlier item fail the
            // URL check above.
            holder.imageView.setTag(R.id.image, null);
            holder.imageView.setVisibility(View.GONE);
        }

        if(item.list != null) {
            // A bullet and a space are put in front, so a list value of "Faster sync" shows as "•
            // Faster sync".
            holder.listView.setText("\u2022 " + item.list);
            holder.listView.setVisibility(View.VISIBLE);
        } else {
            holder.listView.setVisibility(View.GONE);
        }
    }

    @Override
    public UpdateContentAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(context).inflate(2131558846, parent, false));
    }

    @Override
    public int getItemCount() {
        // A null list and an empty list both count as zero rows.
        return (items == null || items.size() == 0) ? 0
                : this.items.size();
    }

    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        ImageView imageView;
        TextView listView, titleView;

        ViewHolder(View itemView) {
            super(itemView);
            this.imageView = itemView.findViewById(R.id.image);
            this.listView = itemView.findViewById(R.id.listText1);
            this.titleView = itemView.findViewById(R.id.titleText1);
            itemView.setOnClickListener(this);
        }

        @Override
        public void onClick(View view) {
            // The position is read at click time, so it reflects any moves made since binding.
            int position = this.getAdapterPosition();
            ForceUpdateItem item = UpdateContentAdapter.this.items.get(position);
            if (UpdateContentAdapter.this.itemClickListener != null) {
                UpdateContentAdapter.this.itemClickListener.onItemClick(position, item);
            }
        }
    }
}
