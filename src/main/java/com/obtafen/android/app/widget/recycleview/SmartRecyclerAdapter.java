/*
 * Presents the wrapped adapter's rows between an optional header at position 0 and an optional
 * footer at the last position, each present only while its view is set. The two extra slots get
 * reserved view types and a FixedViewHolder wrapping the very view that was set. Every other
 * position is moved back by headerCount() before the call goes to the wrapped adapter. A data
 * observer, registered when the wrapper is created, forwards the wrapped adapter's change notices
 * moved forward by the same count. When the list uses a GridLayoutManager at attach time, its span
 * lookup is wrapped so the extra rows span the full width.
 */
package com.obtafen.android.app.widget.recycleview;

import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * Wraps an adapter and adds one header row before and one footer row after its rows. The
 * wrapped adapter's changes are passed on with positions moved past the header.
 */
public class SmartRecyclerAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private static final Logger logger = LoggerFactory.getLogger(SmartRecyclerAdapter.class);

    /**
     * The wrapped adapter's view types must differ from these two values, or its rows would be
     * built as the header or footer.
     */
    private static final int TYPE_HEADER = Integer.MIN_VALUE;
    private static final int TYPE_FOOTER = Integer.MIN_VALUE + 1;

    @SuppressWarnings("rawtypes")
    private final RecyclerView.Adapter adapter;
    private View headerView;
    private View footerView;

    /**
     * Shifts each range by the header count read at the moment of the notice. The footer sits
     * after every row, so it needs no shift.
     */
    private final RecyclerView.AdapterDataObserver observer = new RecyclerView.AdapterDataObserver() {
        @Override
        public void onChanged() {
            notifyDataSetChanged();
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeChanged(int positionStart, int itemCount, Object payload) {
            notifyItemRangeChanged(positionStart + headerCount(), itemCount, payload);
        }

        @Override
        public void onItemRangeInserted(int positionStart, int itemCount) {
            notifyItemRangeInserted(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeRemoved(int positionStart, int itemCount) {
            notifyItemRangeRemoved(positionStart + headerCount(), itemCount);
        }

        @Override
        public void onItemRangeMoved(int fromPosition, int toPosition, int itemCount) {
            // A moved block of rows is sent on as a full refresh, not as shifted moves.
            notifyDataSetChanged();
        }
    };

    @SuppressWarnings("rawtypes")
    public SmartRecyclerAdapter(@NonNull RecyclerView.Adapter adapter) {
        this.adapter = adapter;
        adapter.registerAdapterDataObserver(observer);
    }

    @SuppressWarnings("rawtypes")
    public RecyclerView.Adapter getWrappedAdapter() {
        return adapter;
    }

    /**
     * Passing null removes the slot. A full refresh follows because the item count and every later
     * position change.
     */
    public void setHeaderView(View view) {
        headerView = view;
        notifyDataSetChanged();
    }

    public void addHeaderView(View view) {
        setHeaderView(view);
    }

    public void removeHeaderView() {
        setHeaderView(null);
    }

    public View getHeaderView() {
        return headerView;
    }

    public void setFooterView(View view) {
        footerView = view;
        notifyDataSetChanged();
    }

    public void addFooterView(View view) {
        setFooterView(view);
    }

    public void removeFooterView() {
        setFooterView(null);
    }

    public View getFooterView() {
        return footerView;
    }

    /**
     * Either 0 or 1. It is the offset between this adapter's positions and the wrapped adapter's
     * positions.
     */
    public int headerCount() {
        return headerView == null ? 0 : 1;
    }

    public boolean isHeader(int position) {
        return headerView != null && position == 0;
    }

    public boolean isFooter(int position) {
        // With 3 wrapped rows, a header and a footer, getItemCount() is 5, so the footer is at
        // position 4.
        return footerView != null && position == getItemCount() - 1;
    }

    @Override
    public int getItemCount() {
        return adapter.getItemCount() + headerCount() + (footerView == null ? 0 : 1);
    }

    @Override
    public int getItemViewType(int position) {
        if (isHeader(position)) {
            return TYPE_HEADER;
        }
        if (isFooter(position)) {
            return TYPE_FOOTER;
        }
        // With a header set, position 1 maps to wrapped position 0.
        return adapter.getItemViewType(position - headerCount());
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        if (viewType == TYPE_HEADER) {
            // Each holder of this type wraps the same View object, so detach takes it out of any
            // earlier parent first.
            return new FixedViewHolder(detach(headerView, parent));
        }
        if (viewType == TYPE_FOOTER) {
            return new FixedViewHolder(detach(footerView, parent));
        }
        return adapter.onCreateViewHolder(parent, viewType);
    }

    /** A view inflated without a parent gets a whole-width row of the list's layout manager's own kind. */
    private static View detach(View view, ViewGroup parent) {
        // A view can have only one parent, so it is removed from the parent it had before it goes
        // into this list.
        if (view.getParent() instanceof ViewGroup) {
            ((ViewGroup) view.getParent()).removeView(view);
        }
        // Layout params already on the view are left as they are.
        if (view.getLayoutParams() == null) {
            RecyclerView.LayoutManager manager = ((RecyclerView) parent).getLayoutManager();
            // The 0 × 0 fallback only supplies an object. Width and height are set just below.
            RecyclerView.LayoutParams params = manager != null ? manager.generateDefaultLayoutParams()
                    : new RecyclerView.LayoutParams(0, 0);
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            params.height = ViewGroup.LayoutParams.WRAP_CONTENT;
            view.setLayoutParams(params);
        }
        return view;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Header and footer holders carry a ready-made view, so there is nothing to bind.
        if (holder instanceof FixedViewHolder) {
            return;
        }
        adapter.onBindViewHolder(holder, position - headerCount());
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull java.util.List<Object> payloads) {
        if (holder instanceof FixedViewHolder) {
            return;
        }
        // Same position shift as the plain bind, keeping the payloads for partial updates.
        adapter.onBindViewHolder(holder, position - headerCount(), payloads);
    }

    /** In a grid, the header and the footer take a whole row. */
    @Override
    public void onAttachedToRecyclerView(@NonNull RecyclerView recyclerView) {
        super.onAttachedToRecyclerView(recyclerView);
        // Checked only at attach time. A layout manager set later does not get the wrapped lookup.
        RecyclerView.LayoutManager manager = recyclerView.getLayoutManager();
        if (manager instanceof GridLayoutManager) {
            final GridLayoutManager grid = (GridLayoutManager) manager;
            // The earlier lookup is kept so that wrapped rows keep their own span sizes.
            final GridLayoutManager.SpanSizeLookup lookup = grid.getSpanSizeLookup();
            grid.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
                @Override
                public int getSpanSize(int position) {
                    if (isHeader(position) || isFooter(position)) {
                        return grid.getSpanCount();
                    }
                    // With span count 3 and a header present, position 0 gets 3 and position 4
                    // gets the earlier lookup's size for wrapped position 3.
                    return lookup == null ? 1 : lookup.getSpanSize(position - headerCount());
                }
            });
        }
    }

    /**
     * Marks holders that carry the header or the footer, so binding can skip them.
     */
    static class FixedViewHolder extends RecyclerView.ViewHolder {
        FixedViewHolder(@NonNull View itemView) {
            super(itemView);
        }
    }
}
