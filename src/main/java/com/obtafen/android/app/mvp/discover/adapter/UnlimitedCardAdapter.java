/*
 * Lists unlimited-match products in a RecyclerView, each card showing the expiry text and store
 * price. The adapter holds the product list and listener given at construction. onBindViewHolder
 * binds a product to an UnlimitedCardViewHolder and then gives it the listener. Tapping a card
 * reports a click event and passes a PayInfo for that product to
 * UnlimitedCardListener.onUnlimitedPurchased.
 */
package com.obtafen.android.app.mvp.discover.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.AppConstant;
import com.obtafen.android.app.data.UnlimitedMatchProduct;
import com.obtafen.android.app.modules.billing.data.PayInfo;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.EventParamUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;

import java.util.List;

public class UnlimitedCardAdapter extends RecyclerView.Adapter {
    /**
     * The caller's list is kept as is, and the adapter has no setter to replace it.
     */
    private final List<UnlimitedMatchProduct> products;
    private final UnlimitedCardListener listener;

    public UnlimitedCardAdapter(List<UnlimitedMatchProduct> products, UnlimitedCardListener listener) {
        this.products = products;
        this.listener = listener;
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        UnlimitedCardViewHolder h = (UnlimitedCardViewHolder) holder;
        h.bind(products.get(position), position);
        // Setting the listener after bind works because the click handler reads the field only
        // when the tap happens.
        h.setListener(listener);
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.view_unlimited_card_item, parent, false);
        return new UnlimitedCardViewHolder(view);
    }

    public interface UnlimitedCardListener {
        void onUnlimitedPurchased(PayInfo payInfo);
    }

    public static class UnlimitedCardViewHolder extends RecyclerView.ViewHolder {
        TextView priceView;
        TextView expireView;
        View rootView;
        UnlimitedCardListener listener;

        public UnlimitedCardViewHolder(@NonNull View itemView) {
            super(itemView);
            priceView = itemView.findViewById(R.id.price_tv);
            expireView = itemView.findViewById(R.id.desc_tv);
            rootView = itemView;
        }

        public void bind(UnlimitedMatchProduct product, int position) {
            // A null product leaves the holder as it was, including text and the click handler
            // from an earlier bind.
            if (product == null) {
                return;
            }

            expireView.setText(product.getExpireTimeFormat());
            priceView.setText(product.getStorePrice());

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (DoubleClickUtil.isFastClick()) {
                        return;
                    }
                    if (listener != null) {

                        // Position 0 is reported as "min" and every other position as "hours",
                        // using the position captured at bind time.
                        StatisticUtils.event("UNLIMITED_CARD_CLICK")
                                .param("click", position == 0 ? "min" : "hours")
                                .report();

                        // The PayInfo carries the product and the unlimited_card_guide_popup enter
                        // source, mapped to its event value.
                        PayInfo payInfo = new PayInfo(product,
                                EventParamUtil.mapEnterSource(AppConstant.EnterSource.unlimited_card_guide_popup));
                        listener.onUnlimitedPurchased(payInfo);
                    }
                }
            });
        }

        public void setListener(UnlimitedCardListener listener) {
            this.listener = listener;
        }
    }
}
