/*
 * Shows daily coin packs, monthly or not, in three states: not yet bought, bought with today's
 * coins still to claim, and bought and already claimed today. setProducts copies the given
 * products into the adapter's own list and rebinds every row. The listener from setListener is
 * handed to each bind. Buy clicks go to onBuyClick, and claim clicks to onClaimClick.
 */
package com.obtafen.android.app.mvp.store.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.obtafen.android.app.R;
import com.obtafen.android.app.data.product.DailyCoinsProduct;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.TimeUtil;
import com.obtafen.android.app.util.imageloader.ImageUtils;
import com.obtafen.android.app.view.DefaultBtnTextView;

import java.util.ArrayList;
import java.util.List;

public class DailyCoinsAdapter extends RecyclerView.Adapter<DailyCoinsAdapter.ViewHolder> {

    /**
     * The adapter's own list. setProducts clears and refills it, so later changes to the caller's
     * list are not seen, and a null argument fails in addAll.
     */
    private List<DailyCoinsProduct> coinsProducts = new ArrayList<>();
    private Listener listener;

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_daily_coins, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        holder.bind(coinsProducts.get(position), listener);
    }

    @Override
    public int getItemCount() {
        return coinsProducts.size();
    }

    public void setProducts(List<DailyCoinsProduct> coinsProducts) {
        this.coinsProducts.clear();
        this.coinsProducts.addAll(coinsProducts);
        notifyDataSetChanged();
    }

    /**
     * Does not rebind. Rows bound earlier keep the listener they were given, so a new listener
     * reaches only rows bound after this call.
     */
    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public static class ViewHolder extends RecyclerView.ViewHolder {

        public View backgroundView;
        public TextView titleText;
        public View buyedIconView;
        public TextView cornerTagText;
        public DefaultBtnTextView actionButton;
        public TextView dailyCoinsText;
        public TextView coinsText;
        public TextView bonusCoinsText;
        public ImageView iconImage;


        public ViewHolder(View itemView) {
            super(itemView);
            dailyCoinsText = itemView.findViewById(R.id.device_count_textview);
            titleText = itemView.findViewById(R.id.title_name_textview);
            bonusCoinsText = itemView.findViewById(R.id.coin_text_view);
            backgroundView = itemView.findViewById(R.id.background_view);
            buyedIconView = itemView.findViewById(R.id.gem_icon_imageView);
            cornerTagText = itemView.findViewById(R.id.next_price_textview);
            actionButton = itemView.findViewById(R.id.buy_gem_button);
            coinsText = itemView.findViewById(R.id.button_gem_text_view);
            iconImage = itemView.findViewById(R.id.gem_image_view);
        }

        public void bind(DailyCoinsProduct product, Listener clickListener) {
            if (product == null) {
                return;
            }

            // The pack type picks the background, the title and the day wording, which is
            // formatted with the daily coin count into the same Store_UnlimitedPack_Chat string.
            if (product.isMonthlyCoins()) {
                backgroundView.setBackgroundColor(ResourceUtil.getColor(R.color.Secondary_Default));
                titleText.setText(R.string.Store_OmaLovesYou_Name);
                dailyCoinsText.setText(ResourceUtil.getFormattedString(R.string.Store_UnlimitedPack_Chat, product.getDailyCoins(), ResourceUtil.getString(R.string.Store_OmaLovesYou_Days)));
            } else {
                backgroundView.setBackgroundColor(ResourceUtil.getColor(R.color.Catalog_Color_18));
                titleText.setText(R.string.Store_OmaLike_Name);
                dailyCoinsText.setText(ResourceUtil.getFormattedString(R.string.Store_UnlimitedPack_Chat, product.getDailyCoins(), ResourceUtil.getString(R.string.Store_OmaLike_Days)));
            }

            // Bought packs swap the corner tag and bonus text for the bought icon.
            if (product.isBuyed()) {
                cornerTagText.setVisibility(View.GONE);
                bonusCoinsText.setVisibility(View.GONE);
                buyedIconView.setVisibility(View.VISIBLE);
                if (product.isHasClaimedToday()) {
                    itemView.setOnClickListener(null);

                    // On the first day the row shows the normal icon and the first coin amount. On
                    // later days it shows the bought icon and the daily amount.
                    if (product.isFirstDay()) {
                        ImageUtils.getInstance().loadImage(iconImage, product.getIcon());
                        coinsText.setText(String.valueOf(product.getFirstCoins()));
                    } else {
                        ImageUtils.getInstance().loadImage(iconImage, product.getBuyedIcon());
                        coinsText.setText(String.valueOf(product.getDailyCoins()));
                    }

                    // The collected label uses the daily coins when dailyCoinsEndAt falls today,
                    // and the first coins otherwise. For example, with daily 50 and first 300, an
                    // end time of today gives "50"; any other day gives "300".
                    int value = TimeUtil.isToday(product.getDailyCoinsEndAt()) ? product.getDailyCoins() : product.getFirstCoins();
                    actionButton.setText(ResourceUtil.getFormattedString(R.string.Store_DailyClaim_CollectedLabel, value));
                    actionButton.setTextColor(ResourceUtil.getColor(R.color.White_Disabled));
                    // The button is greyed and made non-clickable, since today's coins are already
                    // taken.
                    actionButton.setClickable(false);
                } else {
                    // Claimable today: the button shows today's coin amount and sends a claim
                    // click.
                    ImageUtils.getInstance().loadImage(iconImage, product.getBuyedIcon());
                    coinsText.setText(String.valueOf(product.getDailyCoins()));
                    actionButton.setText(ResourceUtil.getFormattedString(R.string.Store_DailyPack_Collect, product.getTodayCoins()));
                    actionButton.setTextColor(ResourceUtil.getColor(R.color.Black_Button));
                    actionButton.setClickable(true);
                    actionButton.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            if (clickListener != null) {
                                clickListener.onClaimClick(product);
                            }
                        }
                    });
                }
            } else {
                ImageUtils.getInstance().loadImage(iconImage, product.getIcon());
                // The bonus is what the pack adds beyond the first payout. For example, total 1800
                // and first 300 show "300" and "+1500".
                int bonusCoins = product.getTotalCoins() - product.getFirstCoins();
                coinsText.setText(String.valueOf(product.getFirstCoins()));
                bonusCoinsText.setText("+"+bonusCoins);
                bonusCoinsText.setVisibility(View.VISIBLE);
                cornerTagText.setText(product.getCornerTag()) ;
                cornerTagText.setVisibility(View.VISIBLE);
                buyedIconView.setVisibility(View.GONE);
                // The price wording differs by pack type; both strings are formatted with the
                // store price.
                if (product.isMonthlyCoins()) {
                    actionButton.setText(ResourceUtil.getFormattedString(R.string.Store_DailyPack_OmaLovesYou_Price, product.getStorePrice()));
                } else {
                    actionButton.setText(ResourceUtil.getFormattedString(R.string.Store_DailyPack_OmaLike_Price, product.getStorePrice()));
                }
                actionButton.setTextColor(ResourceUtil.getColor(R.color.Black_Button));
                actionButton.setClickable(true);
                // The listener captures this bind's product, so a click reports the pack the row
                // currently shows.
                actionButton.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (clickListener != null) {
                            clickListener.onBuyClick(product);
                        }
                    }
                });
            }


        }
    }

    public interface Listener {
        void onClaimClick(DailyCoinsProduct product);

        void onBuyClick(DailyCoinsProduct product);
    }
}
