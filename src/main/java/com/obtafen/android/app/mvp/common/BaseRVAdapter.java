/*
 * Holds the items in one list that backs both the item count and binding. onCreateViewHolder and
 * onBindViewHolder hand off to the subclass's createHolder and bindItem, passing each item looked
 * up by position.
 */
package com.obtafen.android.app.mvp.common;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

/**
 * A list adapter over dataList: subclasses make the holders and bind one item to each.
 */
public abstract class BaseRVAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected final List<T> dataList = new ArrayList<>();

    protected abstract void bindItem(VH holder, T item, int position);

    protected abstract VH createHolder(ViewGroup parent, int viewType);

    /** Replaces the items; null empties the list. */
    public void setData(List<T> data) {
        dataList.clear();
        if (data != null) {
            dataList.addAll(data);
        }
        notifyDataSetChanged();
    }

    public void addData(List<T> data) {
        if (data == null || data.isEmpty()) {
            return;
        }
        int start = dataList.size();
        dataList.addAll(data);
        // Only the new range is announced, so existing rows are not rebound: for example, 3 items
        // plus 2 more gives notifyItemRangeInserted(3, 2).
        notifyItemRangeInserted(start, data.size());
    }

    public List<T> getData() {
        // Returns the backing list itself, so a caller that changes it must notify the adapter.
        return dataList;
    }

    public T getItem(int position) {
        // Out-of-range positions give null instead of throwing.
        return position >= 0 && position < dataList.size() ? dataList.get(position) : null;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return createHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        bindItem(holder, getItem(position), position);
    }

    @Override
    public int getItemCount() {
        return dataList.size();
    }
}
