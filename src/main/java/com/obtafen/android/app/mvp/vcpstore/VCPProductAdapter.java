/*
 * Shows the subscription products as a row of selectable cards and keeps one selected product.
 * setProducts copies the given list, selects the first product marked default and tells the
 * listener. Clicking a card does the same for that card's product. selectProductById changes the
 * selection without telling the listener. Each selection change rebinds every item, and
 * onBindViewHolder restyles each card from selectedProduct. onCreateViewHolder picks one of two
 * item layouts by experiment group, and outside the treatment group binding also resizes cards and
 * text. Call setListener before setProducts if the default selection should be reported.
 */
package com.obtafen.android.app.mvp.vcpstore;

import android.os.Build;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.PrimeProduct;
import com.obtafen.android.app.helper.VcpExperimentGroupHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class VCPProductAdapter extends RecyclerView.Adapter<VCPProductAdapter.ViewHolder> {

  protected Logger logger = LoggerFactory.getLogger(getClass());

  /**
   * Final and owned by the adapter: addAll copies the caller's elements in, so later changes to
   * the caller's list are not seen until setProducts runs again.
   */
  private final List<PrimeProduct> products = new ArrayList<>();

  /**
   * Set by setProducts, a card click or selectProductById. Cards are matched to it with equals, so
   * PrimeProduct equality decides which card shows as selected.
   */
  private PrimeProduct selectedProduct;

  /**
   * Optional; called from setProducts and from card clicks, never from selectProductById.
   */
  private Listener listener;

  public PrimeProduct getSelectedProduct() {
    return selectedProduct;
  }

  public static class ViewHolder extends RecyclerView.ViewHolder {
    public TextView discountView;
    public TextView periodView;
    public TextView periodUnitView;
    public TextView priceView;
    public TextView monthlyPrice;
    public LinearLayout container;
    public LinearLayout footerLayout;
    public FrameLayout cardLayout;

    ViewHolder(View itemView) {
      super(itemView);

      container = itemView.findViewById(R.id.container);
      footerLayout = itemView.findViewById(R.id.footer_layout);
      cardLayout = itemView.findViewById(R.id.cardLayout);
      monthlyPrice = itemView.findViewById(R.id.tvMonthlyPrice);
      priceView = itemView.findViewById(R.id.price_view);
      periodUnitView = itemView.findViewById(R.id.period_unit_view);
      periodView = itemView.findViewById(R.id.period_view);
      discountView = itemView.findViewById(R.id.discount_view);
    }
  }

  /**
   * Runs once per created holder from onCreateViewHolder, not on bind, so subclasses overriding it
   * only need to style new views.
   */
  protected void setItemBackground(ViewHolder viewHolder) {
    viewHolder.container.setBackgroundResource(R.drawable.background_vip_store_plans_container);
  }

  @Override
  public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
    final PrimeProduct product = products.get(position);

    // INVISIBLE rather than GONE keeps the discount label's space, so cards with and without a
    // discount keep the same layout.
    if (TextUtils.isEmpty(product.getDiscount())) {
      holder.discountView.setVisibility(View.INVISIBLE);
    } else {
      holder.discountView.setVisibility(View.VISIBLE);
      holder.discountView.setText(product.getDiscount());
    }

    holder.periodView.setText(String.valueOf(product.getPeriod()));

    // Weekly products always read "week"; otherwise a period of 1 reads "month" and 3 reads
    // "months".
    holder.periodUnitView.setText(
        product.isWeeklyProduct() ? "week" : (product.getPeriod() > 1 ? "months" : "month"));

    holder.priceView.setText(product.getStorePrice());

    holder.monthlyPrice.setText(String.format("%1$s/mo", StringUtil.formatMonthlyPrice(product.getStorePrice(), product.getPeriod())));

    // Every styling step below reads itemView.isSelected(), so the selected flag has to be set
    // before them.
    if (selectedProduct != null) {
      holder.itemView.setSelected(selectedProduct.equals(product));
    }

    //首次购买打底
    if (product.getFirstDiscount() != 0 && !TextUtils.isEmpty(product.getSubscriptionDiscountPrice())) {
      // View.setForeground exists only from API 23 (M), so older devices show the monthly line
      // without the drawable.
      if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
        holder.monthlyPrice.setForeground(ResourceUtil.getDrawable(R.drawable.vip_store_monthly_line_bg));
      }

      // Both branches overwrite the price set above: the discounted subscription price when there
      // is a first-purchase discount, otherwise the store price again.
      holder.priceView.setText(product.getSubscriptionDiscountPrice());
      holder.monthlyPrice.setVisibility(View.VISIBLE);
    } else {
      holder.priceView.setText(product.getStorePrice());
      holder.monthlyPrice.setVisibility(View.GONE);
    }

    holder.discountView.setBackgroundColor(ResourceUtil.getColor(holder.itemView.isSelected() ? R.color.purple_primary : R.color.main_color_east));
    holder.periodView.setTextColor(holder.itemView.isSelected()
                                       ? ResourceUtil.getColor(R.color.theme_color_white)
                                       : ResourceUtil.getColor(R.color.text_color_black_primary));
    holder.periodUnitView.setTextColor(holder.itemView.isSelected()
                                           ? ResourceUtil.getColor(R.color.theme_color_white)
                                           : ResourceUtil.getColor(R.color.text_color_black_primary));
    holder.priceView.setTextColor(holder.itemView.isSelected()
                                      ? ResourceUtil.getColor(R.color.theme_color_white)
                                      : ResourceUtil.getColor(R.color.text_color_black_primary));
    holder.monthlyPrice.setTextColor(ResourceUtil.getColor(R.color.text_color_black_primary));
    // Only outside the treatment group does selection change sizes. For example, a selected card
    // is 119×165 dp with period text at 26 sp, and an unselected card is 97×135 dp with period
    // text at 20 sp.
    if (!VcpExperimentGroupHelper.getInstance().isTreatmentGroup()) {
      holder.discountView.setTextSize(TypedValue.COMPLEX_UNIT_SP, holder.itemView.isSelected() ? 13 : 10);
      holder.periodView.setTextSize(TypedValue.COMPLEX_UNIT_SP, holder.itemView.isSelected() ? 26 : 20);
      holder.periodUnitView.setTextSize(TypedValue.COMPLEX_UNIT_SP, holder.itemView.isSelected() ? 18 : 14);
      holder.priceView.setTextSize(TypedValue.COMPLEX_UNIT_SP, holder.itemView.isSelected() ? 20 : 16);
      holder.monthlyPrice.setTextSize(TypedValue.COMPLEX_UNIT_SP, holder.itemView.isSelected() ? 16 : 12);

      // The cast requires cardLayout's parent in this item layout to be a RelativeLayout; any
      // other parent throws ClassCastException.
      RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) holder.cardLayout.getLayoutParams();
      lp.width = DensityUtil.dp2px(holder.itemView.isSelected() ? 119 : 97);
      lp.height = DensityUtil.dp2px(holder.itemView.isSelected() ? 165 : 135);
      holder.cardLayout.setLayoutParams(lp);
      holder.discountView.setTextColor(holder.itemView.isSelected()?ResourceUtil.getColor(R.color.text_color_white):
          ResourceUtil.getColor(R.color.text_color_black_primary));
    } else {
      holder.discountView.setTextColor(holder.itemView.isSelected() ? ResourceUtil.getColor(R.color.theme_color_white)
          : ResourceUtil.getColor(R.color.text_color_black_primary));
    }

    // The listener captures this position's product. It stores it as the selection, reports it,
    // then rebinds every item so the previously selected card loses its styling.
    holder.cardLayout.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        selectedProduct = product;

        if (listener != null) {
          listener.onProductSelected(product);
        }

        notifyDataSetChanged();
      }
    });

    // Must follow setOnClickListener, which makes the view clickable. The selected card is then
    // turned unclickable, so tapping it again reports nothing.
    holder.cardLayout.setClickable(selectedProduct == null || !selectedProduct.equals(product));
  }

  @Override
  public int getItemCount() {
    return products.size();
  }

  @NonNull
  @Override
  public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
    ViewHolder viewHolder;
    // Both layouts must contain every id that ViewHolder looks up, because the same holder class
    // serves both.
    if(VcpExperimentGroupHelper.getInstance().isTreatmentGroup()){
      View itemView = LayoutInflater.from(parent.getContext())
          .inflate(R.layout.layout_vip_store_products_item,
              parent, false);
      viewHolder = new ViewHolder(itemView);
    }else{
       View itemView = LayoutInflater.from(parent.getContext())
           .inflate(R.layout.layout_vcp_store_products_item,
               parent, false);
      viewHolder = new ViewHolder(itemView);
    }

    setItemBackground(viewHolder);

    return viewHolder;
  }

  /**
   * Picks only the first product with isDefault. If none is default, selectedProduct keeps its
   * previous value, even one that is not in the new list.
   */
  public void setProducts(List<PrimeProduct> products) {
    this.products.clear();
    this.products.addAll(products);

    for (PrimeProduct primeProduct : this.products) {
      if (primeProduct.isDefault()) {
        selectedProduct = primeProduct;

        if (listener != null) {
          listener.onProductSelected(primeProduct);
        }

        break;
      }
    }

    notifyDataSetChanged();
  }

  public void setListener(Listener listener) {
    this.listener = listener;
  }

  /**
   * Null or empty ids are ignored. The first product with an equal productId is selected and all
   * items rebound. If no product matches, the selection is unchanged.
   */
  public void selectProductById(@Nullable String productId) {
    if(TextUtils.isEmpty(productId)){
      return;
    }

    for(PrimeProduct product : products){
      if(productId.equals(product.getProductId())){
        this.selectedProduct = product;
        notifyDataSetChanged();
        break;
      }
    }
  }

  public interface Listener {
    void onProductSelected(PrimeProduct product);
  }
}
