/*
 * Lists subscription products in a RecyclerView and tracks one selected product. setProducts
 * copies the given list and picks the first product flagged as default, selectProductById can move
 * the selection by product id, and a tap on an item's feedback view selects that item's product.
 * Each change calls notifyDataSetChanged, and onBindViewHolder then marks the selected product's
 * row as selected and makes its feedback view unclickable, so tapping it again does nothing. Rows
 * show the period count with a singular or plural unit, the store price and an average monthly
 * price from StringUtil; getSelectedProduct exposes the current choice.
 */
package com.obtafen.android.app.mvp.vipstore;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bytedance.applog.tracker.Tracker;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.util.StringUtil;
import com.obtafen.android.app.widget.productchoose.TouchFeedbackView;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PrimeProductAdapter extends RecyclerView.Adapter<PrimeProductAdapter.ViewHolder> {

    protected Logger logger = LoggerFactory.getLogger(getClass());
    /**
     * The adapter's own list: setProducts replaces its contents, so later changes to the caller's
     * list do not reach the adapter.
     */
    private final List<PrimeProduct> products = new ArrayList<>();
    /**
     * Null until setProducts finds a default or selectProductById finds a match; it keeps the old
     * product across setProducts when the new list has no default.
     */
    private PrimeProduct selectedProduct;

    public PrimeProduct getSelectedProduct() {
        return selectedProduct;
    }

    /**
     * Runs once per holder at creation, so a subclass can override it to give every row a
     * different background.
     */
    protected void applyItemBackground(ViewHolder holder) {
        holder.wrapper.setBackgroundResource(2131232028);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        PrimeProduct product = products.get(position);
        // INVISIBLE keeps the space the tag takes, unlike GONE.
        if (TextUtils.isEmpty(product.getDiscount())) {
            holder.discountTips.setVisibility(View.INVISIBLE);
        } else {
            holder.discountTips.setVisibility(View.VISIBLE);
            holder.discountTips.setText(product.getDiscount());
        }
        holder.productCount.setText(String.valueOf(product.getPeriod()));
        // For example period 1 shows "1" and "month", period 12 shows "12" and "months"; period 0
        // also gets "month".
        holder.productTitle.setText(product.getPeriod() > 1 ? "months" : "month");
        holder.productPrice.setText(product.getStorePrice());
        // Shown as "<average>/mo"; how the average is worked out is up to StringUtil.
        holder.productEAPrice.setText(String.format("%1$s/mo", StringUtil.getAveragePrice(product.getStorePrice(), product.getPeriod())));
        // With no selection yet, neither the selected state nor clickability is touched, so a
        // recycled row keeps the values set for its previous product.
        if (selectedProduct != null) {
            // Matching uses PrimeProduct.equals, so two equal products in the list would both show
            // as selected.
            holder.itemView.setSelected(selectedProduct.equals(product));
        }
        // A new listener is set on every bind and captures this row's product; the full rebind
        // from notifyDataSetChanged then refreshes every row's selected state.
        holder.feedbackView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Tracker.g(view);
                selectedProduct = product;
                notifyDataSetChanged();
            }
        });
        if (selectedProduct != null) {
            // The selected row stops taking clicks; every other row stays clickable.
            holder.feedbackView.setClickable(!selectedProduct.equals(product));
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView attaches the item itself; the parent is
        // passed only so layout params are resolved.
        ViewHolder holder = new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(2131558725, parent, false));
        applyItemBackground(holder);
        return holder;
    }

    public void setProducts(List<PrimeProduct> products) {
        this.products.clear();
        // A null list throws a NullPointerException from addAll.
        this.products.addAll(products);
        // The first default wins; later default flags are ignored.
        for (PrimeProduct product : this.products) {
            if (product.isDefault()) {
                selectedProduct = product;
                break;
            }
        }
        notifyDataSetChanged();
    }

    public void selectProductById(@Nullable String productId) {
        // A null or empty id leaves the selection unchanged and skips the refresh.
        if (TextUtils.isEmpty(productId)) {
            return;
        }
        for (PrimeProduct product : products) {
            // An id that matches no product also leaves the selection and rows unchanged.
            if (productId.equals(product.getProductId())) {
                selectedProduct = product;
                notifyDataSetChanged();
                break;
            }
        }
    }

    /**
     * Fields are public so the adapter and subclasses overriding applyItemBackground can reach
     * them.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.discount_tips)
        public TextView discountTips;
        @BindView(R.id.product_count)
        public TextView productCount;
        @BindView(R.id.product_title)
        public TextView productTitle;
        @BindView(R.id.product_price)
        public TextView productPrice;
        @BindView(R.id.product_e_a_price)
        public TextView productEAPrice;
        @BindView(R.id.feedback_view)
        public TouchFeedbackView feedbackView;
        @BindView(R.id.down_select)
        public LinearLayout downSelect;
        @BindView(R.id.wrapper)
        public LinearLayout wrapper;

        ViewHolder(View rootView) {
            super(rootView);
            // Fills the annotated fields from the item root; they are null before this call.
            ButterKnife.bind(this, rootView);
        }

    }


}
