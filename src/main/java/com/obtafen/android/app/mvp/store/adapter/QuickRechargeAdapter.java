/*
 * Shows a RecyclerView list of gem products in two row layouts: daily-coins products get a
 * DailyCoinsViewHolder, and every other product gets a price row ViewHolder. The adapter observes
 * the backpack voucher map through the given LifecycleOwner and rebinds every row when it changes,
 * so each price row can look up its own voucher by product id. Price rows showing a limited
 * one-life product register a countdown listener with OneLifeLimitProductHelper. The adapter
 * remembers every price holder it binds so that removeLimitListeners can detach those listeners
 * when the screen goes away. All taps are reported to the single OnProductItemClickListener passed
 * in.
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

import com.obtafen.android.R;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.data.product.StoreGemProduct;
import com.obtafen.android.app.ktx.TextViewKtxKt;
import com.obtafen.android.app.modules.backpack.BackpackDataHelper;
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;
import com.obtafen.android.app.mvp.limittimestore.IDiscoverLimitProduct;
import com.obtafen.android.app.mvp.limittimestore.OneLifeLimitProductHelper;
import com.obtafen.android.app.util.DensityUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.SpannableUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Gem商品快速购买列表适配器
 */
public class QuickRechargeAdapter extends RecyclerView.Adapter {
    /**
     * Replaced by reference in setProducts and may become null; getItemCount then reports zero, so
     * the position-based methods are never reached.
     */
    private List<StoreGemProduct> products = new ArrayList<>();
    private OnProductItemClickListener listener;
    private boolean showExtraGem = false;
    @Nullable
    private Map<String, PrductVoucherTicket> voucherTickets;
    /**
     * Every distinct price holder that has been bound is kept here. Holders are only ever added,
     * so holders that were recycled away still have their listeners removed in
     * removeLimitListeners.
     */
    private final List<ViewHolder> rowHolders = new ArrayList<>();

    public QuickRechargeAdapter(OnProductItemClickListener listener, LifecycleOwner owner) {
        this.listener = listener;
        // Because the observer is tied to owner, LiveData only delivers while the owner is active
        // and drops the observer when the owner is destroyed. A full notify is used because any
        // row's voucher may have changed.
        BackpackDataHelper.instance.getViewModel().getProductVoucherMapLiveData().observe(owner, new Observer<Map<String, PrductVoucherTicket>>() {
            @Override
            public void onChanged(Map<String, PrductVoucherTicket> prductVoucherTickets) {
                voucherTickets = prductVoucherTickets;
                notifyDataSetChanged();
            }
        });
    }

    public boolean getShowExtraGem() {
        return showExtraGem;
    }

    /**
     * Nothing is notified here, so the flag only reaches rows on their next bind; set it before
     * setProducts or before a notify.
     */
    public void setShowExtraGem(boolean showExtraGem) {
        this.showExtraGem = showExtraGem;
    }

    public void setProducts(List<StoreGemProduct> products) {
        this.products = products;
        notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        return products != null ? products.size() : 0;
    }

    @Override
    public int getItemViewType(int position) {
        // Returns 2 for DailyCoinsProduct and 1 otherwise; onCreateViewHolder sends 2 to the daily
        // layout and any other value to the price row layout.
        StoreGemProduct product = products.get(position);
        if (product instanceof DailyCoinsProduct) {
            return 2;
        }
        return 1;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        StoreGemProduct product = products.get(position);
        if (holder instanceof DailyCoinsViewHolder) {
            ((DailyCoinsViewHolder) holder).bind(product, listener);
        } else if (holder instanceof ViewHolder) {
            // Looks up the voucher by this row's product id. For example, a map entry under
            // "gem_100" applies only to the product whose id is "gem_100". A missing entry, or a
            // map not yet delivered, gives null, and the row then falls back to store price and
            // discount.
            PrductVoucherTicket prductVoucherTicket = voucherTickets != null ? voucherTickets.get(product.getProductId()) : null;
            ((ViewHolder) holder).setShowExtraGem(showExtraGem);
            ((ViewHolder) holder).bind(product, prductVoucherTicket, listener);
            // Recycled holders are rebound many times, so the contains check stops the same holder
            // from being added twice.
            if (!rowHolders.contains(holder)) {
                rowHolders.add((ViewHolder) holder);
            }
        }
    }

    /**
     * Takes every row's countdown listener off the helper, so a closed screen is no longer held or
     * told.
     */
    public void removeLimitListeners() {
        // Only holders that have shown a limited one-life product ever create a listener. That
        // listener stays registered across later recycles until it is removed here.
        for (ViewHolder holder : rowHolders) {
            if (holder.limitListener != null) {
                OneLifeLimitProductHelper.getInstance().removeListener(holder.limitListener);
            }
        }
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // View type 2 comes only from getItemViewType for DailyCoinsProduct, so the cast in
        // DailyCoinsViewHolder.bind holds for holders made here.
        if (viewType == 2) {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_daily_coins_product, parent, false);
            return new QuickRechargeAdapter.DailyCoinsViewHolder(view);
        } else {
            View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_quick_recharge_product, parent, false);
            return new QuickRechargeAdapter.ViewHolder(view);
        }
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        TextView tagText;
        public ImageView gemIcon;
        public TextView originGemText;
        public TextView extraGemText;
        public TextView discountText;
        public LinearLayout priceContainer;
        public TextView priceText;
        public TextView noDiscountLabel;
        public View activityContainer;
        public TextView activityCountText;
        public TextView activityLabelText;
        /**
         * Copied from the adapter before every bind.
         */
        private boolean showExtraGem = false;
        public ImageView limitBadge;
        /**
         * Lazily created, then kept for the holder's lifetime and shared by every later
         * limited-product bind.
         */
        private IDiscoverLimitProduct.Listener limitListener;
        /**
         * Reset to false on every bind, so a recycled holder now showing another product ignores
         * countdown ticks even though its listener is still registered with the helper.
         */
        private boolean showsLimitCountdown = false;

        public ViewHolder(View itemView) {
            super(itemView);
            noDiscountLabel = itemView.findViewById(R.id.noDiscountLabel);
            priceContainer = itemView.findViewById(R.id.priceContainer);
            limitBadge = itemView.findViewById(R.id.limitBadge);
            discountText = itemView.findViewById(R.id.discountText);
            priceText = itemView.findViewById(R.id.priceText);
            extraGemText = itemView.findViewById(R.id.extraGemText);
            originGemText = itemView.findViewById(R.id.originGemText);
            gemIcon = itemView.findViewById(R.id.gemIcon);
            activityCountText = itemView.findViewById(R.id.activityCountText);
            activityLabelText = itemView.findViewById(R.id.activityLabelText);
            activityContainer = itemView.findViewById(R.id.activityContainer);
            tagText = itemView.findViewById(R.id.tagText);
        }

        public void setShowExtraGem(boolean showExtraGem) {
            this.showExtraGem = showExtraGem;
        }

        public void bind(StoreGemProduct product, PrductVoucherTicket prductVoucherTicket, OnProductItemClickListener listener) {
            if (product == null) {
                return;
            }
            // Holders are recycled, so the tag, limit badge and activity container start hidden on
            // every bind.
            tagText.setVisibility(View.GONE);
            limitBadge.setVisibility(View.GONE);
            activityContainer.setVisibility(View.GONE);
            showsLimitCountdown = false;
            // Only the first matching case decorates the row, in this order: activity label, hot,
            // best, constant one-life, limited one-life. A product that is both hot and best shows
            // only the hot tag.
            if (!TextUtils.isEmpty(product.getActivityLabel())) {
                activityLabelText.setText(product.getActivityLabel());
                activityCountText.setText("+" + product.getActivityCount());
                activityContainer.setVisibility(View.VISIBLE);
                tagText.setVisibility(View.GONE);
            } else if (product.getIsHot()) {
                tagText.setBackgroundColor(ResourceUtil.getColor(R.color.hot_product_tag_color));
                tagText.setText(R.string.coins_most_popular_label);
                tagText.setVisibility(View.VISIBLE);
            } else if (product.isBest()) {
                tagText.setBackgroundColor(ResourceUtil.getColor(R.color.best_product_tag_color));
                tagText.setText(R.string.coins_best_seller_label);
                tagText.setVisibility(View.VISIBLE);
            } else if (product.isConstantOneLife()) {
                tagText.setBackgroundColor(ResourceUtil.getColor(R.color.one_life_product_tag_color));
                tagText.setText(ResourceUtil.getString(R.string.first_time_purchase_hint1));
                tagText.setVisibility(View.VISIBLE);
            } else if (product.isLimitOneLife()) {
                // Here the tag's text is not set; it is written by the countdown callback below on
                // each tick.
                limitBadge.setVisibility(View.VISIBLE);
                tagText.setBackgroundColor(ResourceUtil.getColor(R.color.one_life_product_tag_color));
                tagText.setVisibility(View.VISIBLE);
                showsLimitCountdown = true;
                // Created once per holder and reused on later binds. It writes into this holder's
                // tagText only while the holder shows a limited one-life product.
                if (limitListener == null) {
                    limitListener = new IDiscoverLimitProduct.Listener() {
                        @Override
                        public void onShowChanged(boolean state) {

                        }

                        @Override
                        public void onCountdownUpdate(String timeTips) {
                            // Ticks with empty text, and ticks arriving while this holder shows a
                            // product without a countdown, leave the tag untouched.
                            if (!showsLimitCountdown || TextUtils.isEmpty(timeTips)) {
                                return;
                            }
                            if (tagText != null) {
                                // The token is written in front of the time text and then swapped
                                // for the sand-clock drawable at 14 by 17 dp.
                                String text = "[sand_clock]" + timeTips;
                                tagText.setText(text);
                                SpannableUtil.replaceWithImage(tagText, "[sand_clock]", R.drawable.sand_clock,
                                        DensityUtil.dpToPx(14.0F), DensityUtil.dpToPx(17.0F));
                            }
                        }

                        @Override
                        public void onRefreshed() {

                        }
                    };
                }
                // Re-registers the same listener instance on each bind of a limited product,
                // removing it first rather than registering it again alongside itself.
                OneLifeLimitProductHelper.getInstance().removeListener(limitListener);
                OneLifeLimitProductHelper.getInstance().addListener(limitListener);
            }
            ImageUtils.getInstance().loadImage(gemIcon, product.getIcon());
            originGemText.setText(String.valueOf(product.getOriginGem()));

            // The bonus shows only when it is nonzero and the adapter flag is on. For example, an
            // extra gem of 20 with the flag set shows "+20"; with the flag off, or with an extra
            // of 0, the view is hidden.
            if (product.getExtraGem() == 0) {
                extraGemText.setVisibility(View.GONE);
            } else if (showExtraGem) {
                extraGemText.setText("+" + product.getExtraGem());
                extraGemText.setVisibility(View.VISIBLE);
            } else {
                extraGemText.setVisibility(View.GONE);
            }
            // One-life products always show their store price and plain discount on the colored
            // background. Any voucher found for them is ignored.
            if (product.isOneLife()) {
                priceText.setTextColor(ResourceUtil.getColor(R.color.white));
                priceText.setText(String.valueOf(product.getStorePrice()));
                discountText.setText(product.getDiscount());
                discountText.setTextColor(ResourceUtil.getColor(R.color.white));
                TextViewKtxKt.setStrikeThrough(discountText, false);
                priceContainer.setBackgroundColor(ResourceUtil.getColor(R.color.normal_price_bg));
                priceContainer.setVisibility(View.VISIBLE);
                noDiscountLabel.setVisibility(View.GONE);
            } else {
                priceContainer.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                priceText.setTextColor(ResourceUtil.getColor(R.color.normal_price_bg));
                priceText.setBackgroundColor(ResourceUtil.getColor(R.color.white));
                discountText.setTextColor(ResourceUtil.getColor(R.color.normal_origin_bg));
                // A voucher replaces the price with the label plus the voucher's discount price,
                // and shows the order-over price struck through in the discount slot.
                if (prductVoucherTicket != null) {
                    priceText.setText(ResourceUtil.getString(R.string.store_pirces) + " " + prductVoucherTicket.getDiscountPrice());
                    discountText.setText(prductVoucherTicket.getOrderOverPrice());
                    TextViewKtxKt.setStrikeThrough(discountText, true);
                    noDiscountLabel.setVisibility(View.GONE);
                    priceContainer.setVisibility(View.VISIBLE);
                } else {
                    priceText.setText(String.valueOf(product.getStorePrice()));
                    discountText.setText(product.getDiscount());
                    TextViewKtxKt.setStrikeThrough(discountText, false);
                    // When there is no voucher and the discount is empty, the whole price box is
                    // hidden and the no-discount label shows instead.
                    if (TextUtils.isEmpty(product.getDiscount())) {
                        noDiscountLabel.setVisibility(View.VISIBLE);
                        priceContainer.setVisibility(View.GONE);
                    } else {
                        noDiscountLabel.setVisibility(View.GONE);
                        priceContainer.setVisibility(View.VISIBLE);
                    }
                }
            }
            // A new listener is set on every bind and captures the product bound now, so a
            // recycled row reports the product it currently shows.
            itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (listener != null) {
                        listener.onProductClick(product);
                    }
                }
            });
        }
    }

    public interface OnProductItemClickListener {
        void onProductClick(StoreGemProduct product);
        void onDailyCoinsClaim(DailyCoinsProduct product);
        void onDailyCoinsPurchase(DailyCoinsProduct product);
        void onDailyCoinsInfo(DailyCoinsProduct product);
    }

    public static class DailyCoinsViewHolder extends RecyclerView.ViewHolder {

        public TextView statusText;
        public TextView bonusText;
        public TextView coinsText;
        public ImageView iconView;
        public View claimedLayout;
        ImageView infoIcon;

        public DailyCoinsViewHolder(View itemView) {
            super(itemView);
            infoIcon = itemView.findViewById(R.id.infoIcon);
            claimedLayout = itemView.findViewById(R.id.buyedLayout);
            statusText = itemView.findViewById(R.id.statusText);
            bonusText = itemView.findViewById(R.id.bonusText);
            coinsText = itemView.findViewById(R.id.coinsText);
            iconView = itemView.findViewById(R.id.buyedIcon);
        }

        /**
         * The cast assumes a DailyCoinsProduct, which the adapter guarantees through view type 2.
         */
        public void bind(StoreGemProduct product, OnProductItemClickListener listener) {
            if (product == null) {
                return;
            }
            DailyCoinsProduct dailyCoinsProduct = (DailyCoinsProduct) product;
            // Alpha is reset because only the claimed-today branch dims these views, and a
            // recycled holder may still carry that dimming.
            iconView.setAlpha(1F);
            coinsText.setAlpha(1F);

            // Three states are drawn. Not bought shows the price and opens purchase or info on
            // tap. Bought and claimed today is dimmed and takes no taps. Bought and not yet
            // claimed claims on tap.
            if (dailyCoinsProduct.isBuyed()) {
                claimedLayout.setVisibility(View.VISIBLE);
                if (dailyCoinsProduct.isHasClaimedToday()) {
                    iconView.setAlpha(0.3F);
                    coinsText.setAlpha(0.3F);
                    itemView.setOnClickListener(null);
                    if (dailyCoinsProduct.isFirstDay()) {
                        ImageUtils.getInstance().loadImage(iconView, dailyCoinsProduct.getIcon());
                        coinsText.setText(String.valueOf(dailyCoinsProduct.getFirstCoins()));
                    } else {
                        ImageUtils.getInstance().loadImage(iconView, dailyCoinsProduct.getBuyedIcon());
                        coinsText.setText(String.valueOf(dailyCoinsProduct.getDailyCoins()));
                    }
                    // Until the daily-coins end time expires, the claimed message uses the first
                    // coins; after it, the daily coins. For example, with first 100 and daily 20,
                    // it reports 100 before expiry and 20 after.
                    int todayCoins = TimeUtil.isExpired(dailyCoinsProduct.getDailyCoinsEndAt()) ? dailyCoinsProduct.getDailyCoins() : dailyCoinsProduct.getFirstCoins();
                    statusText.setText(ResourceUtil.formatString(R.string.daily_coins_claimed_today, todayCoins));
                    statusText.setTextColor(ResourceUtil.getColor(R.color.third_button_text));
                    statusText.setBackgroundColor(ResourceUtil.getColor(R.color.reward_bg_color));
                } else {
                    ImageUtils.getInstance().loadImage(iconView, dailyCoinsProduct.getBuyedIcon());
                    coinsText.setText(String.valueOf(dailyCoinsProduct.getDailyCoins()));
                    statusText.setText(ResourceUtil.formatString(R.string.daily_coins_claim_today, dailyCoinsProduct.getTodayCoins()));
                    statusText.setTextColor(ResourceUtil.getColor(R.color.primary_text));
                    statusText.setBackgroundColor(ResourceUtil.getColor(R.color.purple_e8e6f8));
                    itemView.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (listener != null) {
                                listener.onDailyCoinsClaim(dailyCoinsProduct);
                            }
                        }
                    });
                }
            } else {
                ImageUtils.getInstance().loadImage(iconView, dailyCoinsProduct.getIcon());
                // For example, total 700 and first 100 shows "100" and a bonus of "+600".
                int bonusCoins = dailyCoinsProduct.getTotalCoins() - dailyCoinsProduct.getFirstCoins();
                coinsText.setText(String.valueOf(dailyCoinsProduct.getFirstCoins()));
                bonusText.setText("+" + bonusCoins);
                claimedLayout.setVisibility(View.GONE);

                statusText.setText(dailyCoinsProduct.getStorePrice());
                statusText.setTextColor(ResourceUtil.getColor(R.color.white));
                statusText.setBackgroundColor(ResourceUtil.getColor(R.color.normal_price_bg));

                itemView.setOnClickListener(view -> notifyDailyCoinsPurchase(listener, dailyCoinsProduct, view));
                infoIcon.setOnClickListener(v -> notifyDailyCoinsInfo(listener, dailyCoinsProduct, v));
            }
        }

        private static void notifyDailyCoinsPurchase(OnProductItemClickListener listener, DailyCoinsProduct dailyCoinsProduct, View view) {
            if (listener != null) {
                listener.onDailyCoinsPurchase(dailyCoinsProduct);
            }
        }

        private static void notifyDailyCoinsInfo(OnProductItemClickListener listener, DailyCoinsProduct dailyCoinsProduct, View v) {
            if (listener != null) {
                listener.onDailyCoinsInfo(dailyCoinsProduct);
            }
        }


    }
}
