/*
 * Fills a RecyclerView with fixed-size square ImageViews built in code. setGifts replaces the
 * whole list and redraws it. Each holder loads its gift's icon with Glide and uses the gift's
 * title as the accessibility description.
 */
package com.obtafen.android.app.mvp.giftwall;

import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.mvp.sendGift.data.Gift;

import java.util.ArrayList;
import java.util.List;

/**
 * The row of received gift icons on a profile card.
 */
public class CardGiftAdapter extends RecyclerView.Adapter<CardGiftAdapter.GiftHolder> {

    private static final int ICON_SIZE_DP = 40;

    private final List<Gift> gifts = new ArrayList<>();

    /**
     * A null list clears the row. The elements are copied, so later changes to the caller's list
     * do not show until the next setGifts.
     */
    public void setGifts(List<Gift> newGifts) {
        gifts.clear();
        if (newGifts != null) {
            gifts.addAll(newGifts);
        }
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public GiftHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // At density 2.5 each icon is 100 pixels square with a 10-pixel margin on every side, so
        // it takes up 120 pixels each way.
        float density = parent.getResources().getDisplayMetrics().density;
        int size = (int) (ICON_SIZE_DP * density);
        int margin = (int) (4 * density);
        ImageView imageView = new ImageView(parent.getContext());
        RecyclerView.LayoutParams params = new RecyclerView.LayoutParams(size, size);
        params.setMargins(margin, margin, margin, margin);
        imageView.setLayoutParams(params);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        return new GiftHolder(imageView);
    }

    @Override
    public void onBindViewHolder(@NonNull GiftHolder holder, int position) {
        holder.bind(gifts.get(position));
    }

    @Override
    public int getItemCount() {
        return gifts.size();
    }

    static class GiftHolder extends RecyclerView.ViewHolder {
        private final ImageView iconView;

        GiftHolder(@NonNull View itemView) {
            super(itemView);
            iconView = (ImageView) itemView;
        }

        void bind(Gift gift) {
            // into() on a recycled view replaces that view's earlier load, so a row scrolled into
            // view does not keep the previous gift's icon.
            Glide.with(iconView).load(gift.getIcon()).into(iconView);
            iconView.setContentDescription(gift.getTitle());
        }
    }
}
