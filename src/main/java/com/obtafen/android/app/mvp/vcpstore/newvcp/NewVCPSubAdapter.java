/*
 * Shows the product cards of the store in a horizontal grid: subscribed products first, then the
 * others, combined into one list. A card is selected by object identity. A click selects a card
 * and rebinds every row, and binding the selected row tells the listener which product is chosen
 * and whether it is one of the subscribed ones. setProducts fills the lists and picks the first
 * product flagged as default.
 */
package com.obtafen.android.app.mvp.vcpstore.newvcp;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ListUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.WindowUtil;

import java.util.ArrayList;
import java.util.List;

public class NewVCPSubAdapter
    extends RecyclerView.Adapter<NewVCPSubAdapter.ViewHolder> {
  /**
   * The concatenation of subscribedProducts followed by otherProducts, rebuilt by setProducts.
   */
  private List<PrimeProduct> products = new ArrayList<>();
  private List<PrimeProduct> subscribedProducts = new ArrayList<>();
  private List<PrimeProduct> otherProducts = new ArrayList<>();
  /**
   * Compared with == during binding, so it must be one of the instances held in products.
   */
  private PrimeProduct selectedProduct = null;
  @Nullable private Listener listener;

  public class ViewHolder extends RecyclerView.ViewHolder {
    TextView tvHeader;
    TextView tvPrice;
    TextView tvDiscount;
    TextView tvPrefix;
    TextView tvUnit;
    LinearLayout clContainer;

    public ViewHolder(@NonNull View itemView) {
      super(itemView);
      tvHeader = itemView.findViewById(R.id.tv_header);
      tvPrice = itemView.findViewById(R.id.tv_price);
      tvDiscount = itemView.findViewById(R.id.tv_discount);
      tvPrefix = itemView.findViewById(R.id.tv_prefix);
      tvUnit = itemView.findViewById(R.id.tv_unit);
      clContainer = itemView.findViewById(R.id.cl_container);
    }
  }

  /**
   * Rapid repeat clicks are dropped, and a negative adapter position means the holder is no longer
   * bound to a row. The full rebind clears the old highlight and fires the listener for the new
   * one.
   */
  private void onItemClick(ViewHolder viewHolder, View v) {
    if (DoubleClickUtil.isDoubleClick()) {
      return;
    }
    if (viewHolder.getAdapterPosition() < 0) {
      return;
    }
    selectedProduct = products.get(viewHolder.getAdapterPosition());
    notifyDataSetChanged();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent,
      int viewType) {
    View v = LayoutInflater.from(parent.getContext())
        .inflate(R.layout.vcp_class_commodity_item_view, parent, false);
    return new ViewHolder(v);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    // Up to three items share the screen width
    int width = WindowUtil.getScreenWidth()
        - DensityUtil.dpToPx(34);
    // For example, with a 1080 px screen and a density of 3, width is 1080 - 102 = 978; two items
    // get 489 - 18 = 471 px each, and four or more get 326 - 18 = 308 px. The count is never 0
    // here because rows are only bound when items exist.
    if (getItemCount() < 3) {
      holder.clContainer.getLayoutParams().width = width / getItemCount() - DensityUtil.dpToPx(6);
    } else {
      holder.clContainer.getLayoutParams().width = width / 3 - DensityUtil.dpToPx(6);
    }
    PrimeProduct product = products.get(position);
    if (product == selectedProduct) {
      holder.clContainer.setSelected(true);
      holder.tvDiscount.setSelected(true);
      // Fires on every bind of the selected row, so the same product can be reported more than
      // once.
      if (listener != null) {
        listener.onProductSelected(product,
            subscribedProducts.contains(product) ? 1 : 0);
      }
    } else {
      holder.clContainer.setSelected(false);
      holder.tvDiscount.setSelected(false);
    }
    if (ListUtil.isEmpty(subscribedProducts)) {
      holder.tvHeader.setVisibility(View.INVISIBLE);
    } else {
      // Because subscribedProducts is non-empty in this branch, the inner check reduces to
      // position != 0. For example, with subscribed [A] and others [B, C], A at 0 shows the renew
      // label, B (first of the others) is made visible with the unsubscribe label, and C falls
      // into the first branch.
      if (position != 0
          && (ListUtil.isEmpty(otherProducts)
          || !product.getProductId()
          .equals(otherProducts.get(0)
              .getProductId()))) {
        holder.tvHeader.setText(
            ResourceUtil.getString(R.string.vcp_unsubscribe));
      } else {
        holder.tvHeader.setVisibility(View.VISIBLE);
        if (position != 0 || ListUtil.isEmpty(subscribedProducts)) {
          holder.tvHeader.setText(ResourceUtil.getString(R.string.vcp_unsubscribe));
        } else {
          holder.tvHeader.setText(ResourceUtil.getString(R.string.vcp_renew));
        }
      }
    }
    // The period number goes in front, and the unit follows the product kind; any other kind gets
    // an empty unit.
    holder.tvPrefix.setText(String.valueOf(product.getPeriod()));
    if (product.isMinutesProduct()) {
      holder.tvUnit.setText(ResourceUtil.getString(R.string.min));
    } else if (product.isWeeklyProduct()) {
      holder.tvUnit.setText(ResourceUtil.getString(R.string.weeks));
    } else if (product.isMonthProduct()) {
      holder.tvUnit.setText(ResourceUtil.getString(R.string.months));
    } else {
      holder.tvUnit.setText("");
    }
    // The discounted price is used only when there is a positive first discount and a non-empty
    // discount price; otherwise the store price shows and the badge is INVISIBLE, so it still
    // keeps its space.
    if (product.getFirstDiscount() > 0
        && !TextUtils.isEmpty(product.getSubscriptionDiscountPrice())) {
      holder.tvPrice.setText(product.getSubscriptionDiscountPrice());
      holder.tvDiscount.setVisibility(View.VISIBLE);
      holder.tvDiscount.setText(product.getDiscount());
    } else {
      holder.tvDiscount.setVisibility(View.INVISIBLE);
      holder.tvPrice.setText(product.getStorePrice());
    }
    holder.itemView.setOnClickListener(
        v -> onItemClick(holder, v));
  }

  /**
   * cancelList items come first, then list items. A null argument leaves the earlier subscribed or
   * other list reference in place, and if no product is default the previous selection is kept.
   */
  public void setProducts(List<PrimeProduct> list,
      List<PrimeProduct> cancelList) {
    this.products.clear();
    if (cancelList != null) {
      subscribedProducts = cancelList;
      products.addAll(cancelList);
    }
    if (list != null) {
      otherProducts = list;
      products.addAll(list);
    }
    for (PrimeProduct d : products) {
      if (d.isDefault()) {
        selectedProduct = d;
        break;
      }
    }
    notifyDataSetChanged();
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  public void setListener(
      @Nullable Listener listener) {
    this.listener = listener;
  }

  /**
   * type is 1 for a product in the subscribed list and 0 otherwise.
   */
  interface Listener {
    void onProductSelected(PrimeProduct product, int type);
  }
}
