/*
 * Shows purchasable gem products as pay rows with gem count, icon, price, hot or best tags, an
 * activity bonus and any voucher price. The voucher ticket map arrives from the backpack view
 * model through a static observer that writes it into the adapter and rebinds all rows.
 * onBindViewHolder looks up each product's ticket by product id and passes it, or null, to the
 * holder's bind. A row's click reports its bound product to the listener given at construction.
 */
package com.obtafen.android.app.mvp.store.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.obtafen.android.app.CCApplication;
import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.MarginUtil;
import com.obtafen.android.app.util.ResourceUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.jetbrains.annotations.NotNull;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class PayInfoAdapter extends RecyclerView.Adapter<PayInfoAdapter.ViewHolder> {

    private static final Logger logger = LoggerFactory.getLogger("PayInfoAdapter");

    //产品列表
    private List<StoreGemProduct> products;
    //传递点击事件
    private OnProductItemClickListener clickListener;
    /**
     * Package-private so the nested observer can replace it. It stays null until the first
     * emission, and then every row binds without a ticket.
     */
    @Nullable
    Map<String, PrductVoucherTicket> voucherTickets;

    /**
     * The voucher observer (VoucherTicketsObserver) follows the owner's lifecycle; each emission replaces
     * the ticket map and rebinds every row.
     */
    public PayInfoAdapter(OnProductItemClickListener clickListener, LifecycleOwner owner) {
        this.clickListener = clickListener;
        this.products = new ArrayList<>();
        // The adapter is set on the observer before observe is called, because LiveData may call
        // onChanged straight away when it already holds a value.
        VoucherTicketsObserver voucherObserver = new VoucherTicketsObserver();
        voucherObserver.adapter = this;
        BackpackDataHelper.instance.getViewModel().getProductVoucherMapLiveData().observe(owner, voucherObserver);
    }

    public void setData(List<StoreGemProduct> products) {
        // A null list becomes an empty one so getItemCount never fails; a non-null list is kept by
        // reference.
        this.products = products != null ? products : new ArrayList<>();
        notifyDataSetChanged();
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        StoreGemProduct product = products.get(position);
        if (voucherTickets != null) {
            PrductVoucherTicket voucherTicket = voucherTickets.get(product.getProductId());
            holder.bind(product, voucherTicket, clickListener);
        } else {
            holder.bind(product, null, clickListener);
        }

    }

    @NotNull
    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.layout_pay_gem_item, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView activityCountText;
        public TextView activityLabelText;
        public View activityView;
        public TextView discountPriceText;
        public View priceContainer;
        public TextView storePriceText;
        public TextView originGemText;
        public ImageView iconImage;
        public TextView tagText;
        public View bestTagView;
        public View hotTagView;
        public TextView discountText;
        public CardView cardView;


        public ViewHolder(View itemView) {
            super(itemView);
            activityCountText = itemView.findViewById(R.id.tvActivityCount);
            activityLabelText = itemView.findViewById(R.id.tvActivityLabel);
            activityView = itemView.findViewById(R.id.ly_activity);
            discountPriceText = itemView.findViewById(R.id.discount_price_text_view);
            priceContainer = itemView.findViewById(R.id.innerRl);
            storePriceText = itemView.findViewById(R.id.store_price_text_view);
            originGemText = itemView.findViewById(2131364344);
            iconImage = itemView.findViewById(R.id.icon_image_view);
            tagText = itemView.findViewById(R.id.tvTag);
            bestTagView = itemView.findViewById(R.id.bestBg);
            hotTagView = itemView.findViewById(R.id.hotBg);
            discountText = itemView.findViewById(2131364346);
            cardView = itemView.findViewById(R.id.product_card_view);
        }

        public void bind(StoreGemProduct product, @Nullable PrductVoucherTicket ticket, OnProductItemClickListener clickListener) {

            if (product == null) {
                return;
            }

            // Set from the product first; the voucher branch below replaces it with the ticket's
            // order-over price.
            discountText.setText(product.getDiscount());

            // With extra gems the count reads as a sum, for example origin 100 and extra 20 give
            // "100 + 20".
            if (product.getExtraGem() == 0) {
                originGemText.setText(String.valueOf(product.getOriginGem()));
            } else {
                String count = product.getOriginGem() + " + " + product.getExtraGem();
                originGemText.setText(count);
            }

            //加载图片资源
            Glide.with(CCApplication.getInstance()).load(product.getSmallIcon()).into(iconImage);

            storePriceText.setText(String.valueOf(product.getStorePrice()));


            // A hot or best product pulls the price container up by 10dp with a negative top
            // margin. Other rows reset the margin to 0, because holders are recycled.
            if (product.isBest() || product.getIsHot()) {
                MarginUtil.setMargins(priceContainer, 0, DensityUtil.dpToPx(-10f), 0, 0);
            } else {
                MarginUtil.setMargins(priceContainer, 0, 0, 0, 0);
            }


            // Hot wins over best. Tagged cards turn off clipping to the card outline, and untagged
            // ones turn it back on.
            if (product.getIsHot()) {
                cardView.setClipToOutline(false);
                hotTagView.setVisibility(View.VISIBLE);
                bestTagView.setVisibility(View.GONE);
            } else {
                hotTagView.setVisibility(View.GONE);
                if (product.isBest()) {
                    cardView.setClipToOutline(false);
                    bestTagView.setVisibility(View.VISIBLE);
                } else {
                    cardView.setClipToOutline(true);
                    bestTagView.setVisibility(View.GONE);
                }
            }

            // An activity label hides both tags after they were set above, so an activity row
            // shows no tag. The clip choice made above is left as it is.
            if (!TextUtils.isEmpty(product.getActivityLabel())) {
                activityLabelText.setText(product.getActivityLabel());
                activityCountText.setText("+" + product.getActivityCount());
                activityView.setVisibility(View.VISIBLE);
                //如果有活动就不展示标签了
                hotTagView.setVisibility(View.GONE);
                bestTagView.setVisibility(View.GONE);
            } else {
                activityView.setVisibility(View.GONE);
            }

            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    clickListener.onProductClick(product);
                }
            });


            // With a ticket, the row shows the Store_New string and the ticket's discount price
            // instead of the store price, with the order-over price struck through. Without one,
            // the strike is cleared and the store price gets the App_C2 color.
            if (ticket != null) {
                discountPriceText.setText(ResourceUtil.getString(R.string.Store_New)+" "+ ticket.getDiscountPrice());
                discountText.setText(ticket.getOrderOverPrice());
                TextViewKtxKt.setStrikeThrough(discountText, true);
            } else {
                TextViewKtxKt.setStrikeThrough(discountText, false);
                storePriceText.setTextColor(ResourceUtil.getColor(R.color.App_C2));
            }
            storePriceText.setVisibility(ticket != null ? View.GONE : View.VISIBLE);
            discountPriceText.setVisibility(ticket == null ? View.GONE : View.VISIBLE);
        }
    }

    // 定义一个接口
    public interface OnProductItemClickListener {
        // 定义一个回调方法
        void onProductClick(StoreGemProduct product);
    }

    /**
     * The adapter field is assigned before registration. It holds the adapter for as long as the
     * LiveData keeps this observer.
     */
    private static class VoucherTicketsObserver implements Observer<Map<String, PrductVoucherTicket>> {
        PayInfoAdapter adapter;

        @Override
        public void onChanged(Map<String, PrductVoucherTicket> map) {
            adapter.voucherTickets = map;
            adapter.notifyDataSetChanged();
        }
    }
}
