/*
 * Base RecyclerView adapter over a protected items list, where a null list counts as empty.
 * onBindViewHolder fetches the item, passes it to the subclass's bindItem, and then attaches a
 * click listener if one is set.
 */
package com.obtafen.android.app.mvp.common;

import android.view.View;
import android.widget.AdapterView;

import androidx.recyclerview.widget.RecyclerView;

import com.bytedance.applog.tracker.Tracker;

import java.util.List;

public abstract class BaseRecyclerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {
    protected List<T> items;
    AdapterView.OnItemClickListener onItemClickListener;
    public T getItem(int position) {
        // Negative positions are clamped to 0, so position -1 reads the first item. An empty list
        // still throws IndexOutOfBoundsException.
        return this.items.get(Math.max(0, position));
    }

    protected abstract void bindItem(VH vh, T item, int position);

    protected void attachItemClickListener(final VH holder, final int position) {
        // With no listener set, nothing is attached in this bind.
        if (null != this.onItemClickListener) {
            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Tracker.g(view);
                    // Passes null as the AdapterView parent and reuses the position as the id. The
                    // position is the one captured at bind time, not the holder's current one.
                    onItemClickListener.onItemClick(null, holder.itemView, position, position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return null != this.items ? this.items.size() : 0;
    }

    @Override
    public void onBindViewHolder(VH holder, int position) {
        this.bindItem(holder, this.getItem(position), position);
        this.attachItemClickListener(holder, position);
    }

}
