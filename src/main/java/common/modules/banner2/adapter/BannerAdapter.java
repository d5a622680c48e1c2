/*
 * Keeps its own copy of the page data, and creates and binds one page per item through the
 * subclass's onCreateHolder and onBindView. When a page is bound it gets a click handler that
 * reports the item and its current position to the listener. infiniteLoop is fixed at construction
 * and only read by the banner's auto-turn task.
 */
package common.modules.banner2.adapter;

import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import common.modules.banner2.listener.OnBannerListener;

import java.util.ArrayList;
import java.util.List;

/**
 * The pages of a banner: one per data item. A tap on a page goes to the banner's OnBannerListener.
 */
public abstract class BannerAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    /**
     * A copy of the list passed in, so later changes to the caller's list are not seen until
     * setDatas.
     */
    protected final List<T> mDatas = new ArrayList<>();

    private final boolean infiniteLoop;

    private OnBannerListener<T> listener;

    /**
     * Pages built this way wrap from the last page back to the first when auto-turning.
     */
    public BannerAdapter(List<T> datas) {
        this(datas, true);
    }

    /**
     * @param infiniteLoop whether the banner turns from the last page back to the first
     */
    public BannerAdapter(List<T> datas, boolean infiniteLoop) {
        if (datas != null) {
            mDatas.addAll(datas);
        }
        this.infiniteLoop = infiniteLoop;
    }

    public boolean isInfiniteLoop() {
        return infiniteLoop;
    }

    public void setDatas(List<T> datas) {
        mDatas.clear();
        if (datas != null) {
            mDatas.addAll(datas);
        }
        // Reports a full change, so the pager rebinds every page.
        notifyDataSetChanged();
    }

    public T getData(int position) {
        // Returns null instead of throwing when the position is outside the data, including for an
        // empty list.
        return position >= 0 && position < mDatas.size() ? mDatas.get(position) : null;
    }

    public int getRealCount() {
        return mDatas.size();
    }

    public void setOnBannerListener(OnBannerListener<T> listener) {
        this.listener = listener;
    }

    @NonNull
    @Override
    public VH onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return onCreateHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(@NonNull VH holder, int position) {
        T data = mDatas.get(position);
        // The item is captured at bind time, but the listener is read at tap time, so a listener
        // set after binding still gets taps.
        holder.itemView.setOnClickListener(v -> {
            if (listener != null) {
                // The position is looked up at tap time; it can be RecyclerView.NO_POSITION (-1)
                // if the page is no longer bound to the adapter.
                listener.OnBannerClick(data, holder.getBindingAdapterPosition());
            }
        });
        onBindView(holder, data, position, mDatas.size());
    }

    @Override
    public int getItemCount() {
        return mDatas.size();
    }

    public abstract VH onCreateHolder(ViewGroup parent, int viewType);

    public abstract void onBindView(VH holder, T data, int position, int size);
}
