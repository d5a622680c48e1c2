/*
 * Shows store gem products as RecyclerView rows, each with its price, gem count, tag and limit
 * badge. A voucher ticket map from the backpack view model is observed for the owner's lifecycle;
 * each new map is stored and every row is rebound, looking up its ticket by product id. The
 * adapter remembers the holder last bound to a one-life limit product and forwards countdown
 * messages from OneLifeLimitProductHelper into that holder's tag. updateProducts forgets that
 * holder, registers the countdown listener and rebinds. setExtraGemShown only takes effect at the
 * next bind.
 */
package com.obtafen.android.app.mvp.store.adapter;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.mvp.limittimestore.IDiscoverLimitProduct;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

public class CoinsProductAdapter extends RecyclerView.Adapter {

    private static final Logger logger = LoggerFactory.getLogger("CoinsProductAdapter");

    private OnProductItemClickListener clickListener;
    private List<StoreGemProduct> products = new ArrayList<>();
    @Nullable
    private Map<String, PrductVoucherTicket> voucherTickets;
    /**
     * Copied into each holder just before bind. Setting it does not call notifyDataSetChanged, so
     * rows already on screen keep the old gem layout until they are rebound.
     */
    private boolean extraGemShown = false;

    /**
     * The holder last bound to a product with isLimitOneLife, or null. Only one holder is tracked,
     * so with two limit products only the one bound last gets countdown text.
     */
    private ViewHolder limitOneLifeHolder;
    /**
     * Only onCountdownUpdate does anything here. Show and refresh events are ignored by this list.
     */
    IDiscoverLimitProduct.Listener limitProductListener = new IDiscoverLimitProduct.Listener() {
        @Override
        public void onShowChanged(boolean hasMore) {

        }

        @Override
        public void onRefreshed() {

        }

        @Override
        public void onCountdownUpdate(String message) {
            // Null before any limit row has been bound since the last updateProducts, or after
            // that holder was reused for another product; the message is then dropped.
            if (limitOneLifeHolder != null) {
                limitOneLifeHolder.showTag(message);
            }
        }
    };


    public CoinsProductAdapter(OnProductItemClickListener clickListener, LifecycleOwner owner) {
        this.clickListener = clickListener;

        // Observing with the owner ties the observer to the owner's lifecycle. If the LiveData
        // already holds a map, it can arrive as soon as the owner is active.
        BackpackDataHelper.INSTANCE.getViewModel().getProductVoucherMapLiveData().observe(owner, new Observer<Map<String, PrductVoucherTicket>>() {
            @Override
            public void onChanged(Map<String, PrductVoucherTicket> map) {
                CoinsProductAdapter.this.voucherTickets = map;
                // Any product's ticket may have changed, so every row is rebound rather than a
                // single item.
                notifyDataSetChanged();
            }
        });
    }

    public boolean isExtraGemShown() {
        return extraGemShown;
    }

    public void setExtraGemShown(boolean extraGemShown) {
        this.extraGemShown = extraGemShown;
    }

    /**
     * The list is kept by reference, not copied, and must not be null, because getItemCount calls
     * size on it.
     */
    public void updateProducts(List<StoreGemProduct> products) {
        this.products = products;

        // The old holder may show a different product after the rebind; the next bind of a limit
        // product sets it again.
        limitOneLifeHolder = null;
        // Removing first keeps repeated updateProducts calls from registering the same listener
        // more than once.
        OneLifeLimitProductHelper.getInstance().removeListener(limitProductListener);
        OneLifeLimitProductHelper.getInstance().addListener(limitProductListener);

        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products.size();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreGemProduct product = products.get(position);
        if (holder instanceof ViewHolder) {
            // The ticket is null when no map has arrived yet or the map has no entry for this
            // product id.
            PrductVoucherTicket voucherTicket = voucherTickets != null ? voucherTickets.get(product.getProductId()) : null;
            ((ViewHolder) holder).setShowExtraGem(extraGemShown);
            ((ViewHolder) holder).bind(product, voucherTicket, clickListener);

            // Holders are recycled. A holder that showed the limit product but now shows another
            // must be forgotten, or countdown text would land on the wrong row.
            if (product.isLimitOneLife()) {
                limitOneLifeHolder = (ViewHolder) holder;
            } else if (limitOneLifeHolder == holder) {
                limitOneLifeHolder = null;
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_coins_product, parent, false);
        return new ViewHolder(view);
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {
        public TextView originalPriceText;
        public LinearLayout discountLayout;
        public TextView discountText;
        public TextView currentPriceText;
        public TextView extraGemText;
        public TextView totalGemText;
        public TextView originGemText;

        public ImageView limitBadge;
        public ImageView productIcon;
        public TextView activityCountText;
        public TextView activityLabelText;
        public View activityView;

        TextView hotTagText;

        private boolean showExtraGem = false;

        public ViewHolder(View itemView) {
            super(itemView);
            originalPriceText = itemView.findViewById(R.id.original_price_count);
            discountLayout = itemView.findViewById(R.id.tv_discount);
            discountText = itemView.findViewById(2131364029);
            currentPriceText = itemView.findViewById(R.id.current_price_count);
            extraGemText = itemView.findViewById(R.id.extra_gem_text_view);
            totalGemText = itemView.findViewById(R.id.total_gem_text_view);
            originGemText = itemView.findViewById(2131364032);


            limitBadge = itemView.findViewById(R.id.product_tag_image_view);
            productIcon = itemView.findViewById(R.id.product_icon_image_view);

            activityCountText = itemView.findViewById(R.id.tvActivityCount);
            activityLabelText = itemView.findViewById(R.id.tvActivityLabel);
            activityView = itemView.findViewById(R.id.ly_activity);


            hotTagText = itemView.findViewById(R.id.hot_tag_text_view);
        }

        public void setShowExtraGem(boolean showExtraGem) {
            this.showExtraGem = showExtraGem;
        }

        /**
         * Writes the countdown text into the hot tag and makes it visible. bind hides the tag
         * first, so after a rebind the tag stays hidden until the next countdown update.
         */
        public void showTag(String tag) {
            if (hotTagText != null) {
                hotTagText.setText(tag);
                if (hotTagText.getVisibility() != View.VISIBLE) {
                    hotTagText.setVisibility(View.VISIBLE);
                }
            }

        }

        public void bind(StoreGemProduct finalProduct, PrductVoucherTicket voucherTicket, OnProductItemClickListener clickListener) {

            // A null product leaves the row showing whatever it was last bound to.
            if (finalProduct == null) {
                return;
            }

            // Both are hidden first so a recycled row drops its old tag. An activity label wins
            // over every tag; after that, hot comes before best, and best before constant
            // one-life.
            activityView.setVisibility(View.GONE);
            hotTagText.setVisibility(View.GONE);
            if (!TextUtils.isEmpty(finalProduct.getActivityLabel())) {
                activityLabelText.setText(finalProduct.getActivityLabel());
                activityCountText.setText("+" + finalProduct.getActivityCount());
                activityView.setVisibility(View.VISIBLE);
            } else {
                if (finalProduct.getIsHot()) {
                    hotTagText.setBackgroundColor(ResourceUtil.getColor(R.color.App_P4));
                    hotTagText.setText(R.string.Store_DailyPack_HotLabel);
                    hotTagText.setVisibility(View.VISIBLE);
                } else if (finalProduct.isBest()) {
                    hotTagText.setBackgroundColor(ResourceUtil.getColor(R.color.Catalog_Color_26));
                    hotTagText.setText(R.string.Store_Unlim_Name);
                    hotTagText.setVisibility(View.VISIBLE);
                } else if (!finalProduct.isLimitOneLife() && finalProduct.isConstantOneLife()) {
                    hotTagText.setText(R.string.catalog_oneheart_once_text);
                    hotTagText.setVisibility(View.VISIBLE);
                    hotTagText.setBackgroundColor(ResourceUtil.getColor(R.color.Catalog_Color_10));
                }
            }

            ImageUtils.getInstance().loadImage(productIcon, finalProduct.getIcon());

            // Both gem views get the origin gem count. For example, with origin 100 and extra 20,
            // showExtraGem true shows "100" and "+20", while false shows only "100" in
            // totalGemText, not 120.
            originGemText.setText(String.valueOf(finalProduct.getOriginGem()));
            totalGemText.setText(String.valueOf(finalProduct.getOriginGem()));
            if (finalProduct.getExtraGem() == 0) {
                extraGemText.setVisibility(View.GONE);
                originGemText.setVisibility(View.GONE);
                totalGemText.setVisibility(View.VISIBLE);
            } else {
                if (showExtraGem) {
                    extraGemText.setText("+" + finalProduct.getExtraGem());
                    extraGemText.setVisibility(View.VISIBLE);
                    originGemText.setVisibility(View.VISIBLE);
                    totalGemText.setVisibility(View.GONE);
                } else {
                    extraGemText.setVisibility(View.GONE);
                    originGemText.setVisibility(View.GONE);
                    totalGemText.setVisibility(View.VISIBLE);
                }
            }


            // The badge tracks isLimitOneLife on every bind, so a reused row never keeps it by
            // mistake.
            limitBadge.setVisibility(finalProduct.isLimitOneLife() ? View.VISIBLE : View.GONE);

            // A recycled row drops the one-life colors for the layout's own: no backgrounds, and
            // the text color that originalPriceText keeps. The one-life branch sets them again.
            currentPriceText.setBackground(null);
            discountLayout.setBackground(null);
            discountText.setTextColor(originalPriceText.getTextColors());

            // Exactly one of three price layouts is chosen: one-life pricing, then a voucher
            // ticket, then the plain price. A one-life product ignores any voucher it has.
            if (finalProduct.isOneLife()) {
                currentPriceText.setTextColor(ResourceUtil.getColor(R.color.White_Main));
                currentPriceText.setBackgroundColor(ResourceUtil.getColor(R.color.Alert_Error));
                discountLayout.setBackgroundColor(ResourceUtil.getColor(R.color.Alert_Error));
                discountText.setTextColor(ResourceUtil.getColor(R.color.White_Main));
                currentPriceText.setText(String.valueOf(finalProduct.getStorePrice()));
                discountText.setText(finalProduct.getDiscount());
                TextViewKtxKt.setStrikeThrough(discountText, false);

                discountLayout.setVisibility(View.VISIBLE);
                originalPriceText.setVisibility(View.GONE);
            } else if (voucherTicket != null) {
                currentPriceText.setTextColor(ResourceUtil.getColor(R.color.Alert_Error));
                currentPriceText.setText(ResourceUtil.getString(R.string.Store_New) +" "+ voucherTicket.getDiscountPrice());
                discountText.setText(voucherTicket.getOrderOverPrice());
                TextViewKtxKt.setStrikeThrough(discountText, true);

                originalPriceText.setVisibility(View.GONE);
                discountLayout.setVisibility(View.VISIBLE);
            } else {
                currentPriceText.setText(String.valueOf(finalProduct.getStorePrice()));
                currentPriceText.setTextColor(ResourceUtil.getColor(R.color.Alert_Error));
                originalPriceText.setText(String.valueOf(finalProduct.getStorePrice()));
                discountText.setText(finalProduct.getDiscount());
                TextViewKtxKt.setStrikeThrough(discountText, false);
                if (TextUtils.isEmpty(finalProduct.getDiscount())) {
                    originalPriceText.setVisibility(View.VISIBLE);
                    discountLayout.setVisibility(View.GONE);
                } else {
                    originalPriceText.setVisibility(View.GONE);
                    discountLayout.setVisibility(View.VISIBLE);
                }
            }

            // Replaced on each bind, so a click always reports the product this row was bound to
            // last.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (clickListener != null) {
                        clickListener.onProductClick(finalProduct);
                    }
                }
            });
        }
    }


    public interface OnProductItemClickListener {
        void onProductClick(StoreGemProduct product);
    }
}
