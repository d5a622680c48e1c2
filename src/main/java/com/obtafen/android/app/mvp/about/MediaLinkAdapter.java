/*
 * Binds a list of social media links to icon items in a RecyclerView and reports taps through a
 * Listener. setLinks replaces the whole list and redraws it. In full-width mode, each item's width
 * comes from the list size at the moment its holder is created.
 */
package com.obtafen.android.app.mvp.about;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.MediaLink;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.WindowUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class MediaLinkAdapter extends RecyclerView.Adapter<MediaLinkAdapter.ViewHolder> {
    /**
     * Owned list: setLinks clears and refills it, so the caller's list object is not kept.
     */
    private List<MediaLink> links = new ArrayList<>();
    private Listener listener;
    private boolean fullWidth;

    public MediaLinkAdapter(boolean fullWidth) {
        this.fullWidth = fullWidth;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_media_link, parent, false);
        if (fullWidth) {
            // Spread the items evenly across the screen width minus the side paddings
            if (!links.isEmpty()) {
                // Example: a 1080 px screen with 40 px main padding and four links gives (1080 -
                // 80) / 4 = 250 px per item. Width is only set here, so a holder created for one
                // list size keeps that width if it is later bound for another size.
                MarginUtil.setWidth(view, (WindowUtil.getScreenWidth() - DensityUtil.dimenPx(R.dimen.main_padding) * 2) / links.size());
            }
        } else {
            // Outside full-width mode, items keep their layout width and are spaced by a 10 dp
            // right margin.
            MarginUtil.setMargin(view, 0, 0, DensityUtil.dp2px(10.0F), 0);
        }
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(links.get(position), listener);
    }

    public void setLinks(List<MediaLink> links) {
        this.links.clear();
        this.links.addAll(links);
        notifyDataSetChanged();
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return links.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        ImageView iconView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            iconView = itemView.findViewById(R.id.iconView);
        }

        public void bind(MediaLink mediaLink, Listener clickListener) {
            // A null entry leaves the holder as it was, with its previous icon and click listener.
            if (mediaLink == null) {
                return;
            }
            ImageUtils.getInstance().loadImage(iconView, mediaLink.getIcon());
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The listener is the one passed at bind time, so calling setListener later
                    // only affects items bound after that.
                    if (!DoubleClickUtil.isFastClick() && clickListener != null) {
                        clickListener.onItemClick(mediaLink);
                    }
                }
            });
        }
    }

    public interface Listener {
        void onItemClick(MediaLink mediaLink);
    }
}
