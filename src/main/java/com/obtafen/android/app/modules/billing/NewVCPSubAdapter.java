/*
 * Shows subscription products as equally sized cards, with one card selected at a time.
 * setProducts joins the primary list and then the secondary list into products, and preselects the
 * first default product. onBindViewHolder sizes each card, marks the selected one, and sets its
 * badge, period, type and price. It also reports the selected product to the listener every time
 * that card is bound. A tap replaces selectedProduct and rebinds every card, so both the highlight
 * and the listener call come from binding, not from the tap itself.
 */
package com.obtafen.android.app.modules.billing;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.R;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVCPSubAdapter extends RecyclerView.Adapter<NewVCPSubAdapter.ViewHolder> {

    /**
     * Primary products followed by secondary products; adapter positions index into this list, so
     * positions below primaryProducts.size() hold primary items.
     */
    private List<PrimeProduct> products = new ArrayList<>();
    /**
     * Kept by reference from setProducts and used only to tell which source list a product came
     * from.
     */
    private List<PrimeProduct> primaryProducts = new ArrayList<>();
    /**
     * Only its first element is read, to decide which non-zero position gets a visible badge.
     */
    private List<PrimeProduct> secondaryProducts = new ArrayList<>();

    /**
     * Compared by reference in onBindViewHolder, so it must be an element of products to highlight
     * anything; null means no card is selected.
     */
    private PrimeProduct selectedProduct = null;
    private Listener listener;

    /**
     * Drops rapid repeat taps, then selects the product at the holder's current adapter position.
     * getAdapterPosition returns -1 while the holder has no position, for example during removal,
     * so such taps are ignored. notifyDataSetChanged rebinds every card, which clears the old
     * highlight and triggers the listener from onBindViewHolder.
     */
    private void selectProduct(ViewHolder holder, View view) {
        if (DoubleClickUtil.isDoubleClick()) {
            return;
        }

        if (holder.getAdapterPosition() >= 0) {
            selectedProduct = products.get(holder.getAdapterPosition());
            notifyDataSetChanged();
        }
    }

    @Override
    public void onBindViewHolder(final @NonNull ViewHolder holder, int position) {
        // Usable width is the screen width less dpToPx(34), shared by up to three cards that are
        // each narrowed by dpToPx(6). For example, with a 1080 px screen and dpToPx(34) = 102 and
        // dpToPx(6) = 18, three or more items get 978 / 3 - 18 = 308 px and two items get 489 - 18
        // = 471 px. Binding only happens for existing positions, so getItemCount() is at least 1
        // and the divisor is 1, 2 or 3.
        int width = (WindowUtil.getScreenWidth() - DensityUtil.dpToPx(24 + 5 * 2));
        if (getItemCount() < 3) {
            holder.itemLayout.getLayoutParams().width = width / getItemCount() - DensityUtil.dpToPx(3 + 3);
        } else {
            holder.itemLayout.getLayoutParams().width = width / 3 - DensityUtil.dpToPx(3 + 3);
        }

        PrimeProduct product = products.get(position);

        // Reference comparison. The listener fires on every bind of the selected card, not only on
        // taps. It gets 1 when the product is in primaryProducts (equals-based contains) and 0
        // otherwise.
        if (product == selectedProduct) {
            holder.itemLayout.setSelected(true);
            holder.discountView.setSelected(true);
            if (listener != null) {
                listener.onProductSelected(product, primaryProducts.contains(product) ? 1: 0);
            }
        } else {
            holder.itemLayout.setSelected(false);
            holder.discountView.setSelected(false);
        }

        // Badge rules, traced for primary [A] and secondary [B, C]. A at position 0 gets the
        // hottest text and is made visible. B matches the first secondary product id, so it gets
        // the recommended text and is made visible. C only has its text set to recommended. With
        // no primary products every badge is hidden.
        if (ListUtil.isEmpty(primaryProducts)) {
            holder.badgeView.setVisibility(View.INVISIBLE);
        } else {
            if (position != 0 && (ListUtil.isEmpty(secondaryProducts) || !product.getProductId().equals(secondaryProducts.get(0).getProductId()))) {
                holder.badgeView.setText(ResourceUtil.getString(R.string.recommended)
                        );
            } else {
                holder.badgeView.setVisibility(View.VISIBLE);
                if (position == 0 && !ListUtil.isEmpty(primaryProducts)) {
                    holder.badgeView.setText(ResourceUtil.getString(R.string.hottest)
                            );
                } else {
                    holder.badgeView.setText(ResourceUtil.getString(R.string.recommended)
                            );
                }
            }
        }

        holder.periodView.setText(String.valueOf(product.getPeriod()));
        String type = "";
        // Checked in the order minutes, weekly, month; a product matching none of these shows an
        // empty type.
        if (product.isMinutesProduct()) {
            type = ResourceUtil.getString(R.string.minute
            );
        } else if (product.isWeeklyProduct()) {
            type = ResourceUtil.getString(R.string.weekly
            );
        } else if(product.isMonthProduct()) {
            type = ResourceUtil.getString(R.string.month
            );
        }
        holder.typeView.setText(type);

        // The discount price shows only when firstDiscount is positive and the discount price
        // string is non-empty. Otherwise the store price shows and the discount tag is INVISIBLE,
        // so it keeps its space in the layout.
        if (product.getFirstDiscount() > 0 && !TextUtils.isEmpty(product.getSubscriptionDiscountPrice())) {
            holder.priceView.setText(product.getSubscriptionDiscountPrice());
            holder.discountView.setVisibility(View.VISIBLE);
            holder.discountView.setText(product.getDiscount());
        } else {
            holder.discountView.setVisibility(View.INVISIBLE);
            holder.priceView.setText(product.getStorePrice());
        }

        // The holder is captured rather than the position, so the click reads the adapter position
        // current at tap time.
        holder.itemView.setOnClickListener(view -> selectProduct(holder, view));
    }

    @NonNull
    @Override
    public NewVCPSubAdapter.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_vcp_sub, parent, false);

        return new NewVCPSubAdapter.ViewHolder(itemView);
    }

    /**
     * Primary products are added first, then secondary. A null argument adds nothing and leaves
     * that field's earlier list in place. The scan keeps the first product whose isDefault is
     * true; if none is, selectedProduct keeps its earlier value.
     */
    public void setProducts(List<PrimeProduct> secondaryProducts, List<PrimeProduct> primaryProducts) {
        products.clear();
        if (primaryProducts != null) {
            this.primaryProducts = primaryProducts;
            products.addAll(primaryProducts);
        }
        if (secondaryProducts != null) {
            this.secondaryProducts = secondaryProducts;
            products.addAll(secondaryProducts);
        }

        for (PrimeProduct product : products) {
            if (product.isDefault()) {
                selectedProduct = product;
                break;
            }
        }

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public class ViewHolder extends RecyclerView.ViewHolder {

        TextView badgeView;
        TextView priceView;
        TextView discountView;
        TextView typeView;
        TextView periodView;
        LinearLayout itemLayout;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);
            badgeView = itemView.findViewById(R.id.badgeView);
            priceView = itemView.findViewById(R.id.priceView);
            discountView = itemView.findViewById(R.id.discountView);
            typeView = itemView.findViewById(R.id.typeView);
            periodView = itemView.findViewById(R.id.periodView);
            itemLayout = itemView.findViewById(R.id.itemLayout);
        }
    }

    public void setListener(Listener listener) {

        this.listener = listener;
    }

    /**
     * Receives the selected product and 1 if it came from the primary list, 0 otherwise.
     */
    interface Listener {

        void onProductSelected(PrimeProduct product, int sourcePosition);
    }
}
