/*
 * Binds a row of gift items: each real gift shows its icon, title and price, and when
 * GiftCouponModel has a coupon for the gift's id the price is struck through with the coupon's
 * discount price beside it. Gifts whose isEnableConvUse() is false are drawn in grey and only show
 * a toast when tapped, while tapping an enabled gift makes it the selection. selectedGift is
 * shared by taps, setGiftsAndSelect and every bind. A tap updates it, reports it to the Listener
 * and rebinds the whole list, so only one item shows the marker. While the list is empty, a fixed
 * number of placeholder items fill the row.
 */
package com.obtafen.android.app.mvp.chatmessage.adapter;

import android.graphics.ColorMatrix;
import android.graphics.ColorMatrixColorFilter;
import android.graphics.Paint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.obtafen.android.R;
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.ResourceUtil;
import com.obtafen.android.app.util.ToastUtils;
import com.obtafen.android.app.util.imageloader.ImageUtils;

import java.util.ArrayList;
import java.util.List;

public class SuperMsgGiftAdapter extends RecyclerView.Adapter<SuperMsgGiftAdapter.ViewHolder> {

    private List<Gift> gifts = new ArrayList<>();
    /**
     * Number of placeholder items shown while the list is empty, and also how many items
     * setGiftsAndSelect tries to show starting at the selected gift when it scrolls.
     */
    private int emptyItemCount = 4;

    /**
     * Compared with equals() during binding and by indexOf; it may be a gift that is not in the
     * list, in which case no item shows the marker.
     */
    private Gift selectedGift;

    /**
     * Taps on enabled gifts change the selection only while a listener is set.
     */
    private Listener listener;

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        Gift gift = null;
        // Positions past the real gifts only exist when the list is empty, and those bind as
        // placeholders.
        if (position < gifts.size()) {
            gift = gifts.get(position);
        }

        if (gift == null) {
            holder.backgroundView.setBackgroundResource(R.drawable.bg_corner_18_b0b0b0_stroke_1);
            holder.maskView.setVisibility(View.GONE);
            // Holders are recycled, so a click listener set earlier for a gift has to be removed
            // here.
            holder.itemView.setOnClickListener(null);
        } else {
            holder.selectedView.setVisibility(gift.equals(selectedGift) ? View.VISIBLE : View.GONE);
            ImageUtils.getInstance().load(holder.iconView, gift.getIcon());
            holder.titleView.setText(gift.getTitle());
            holder.priceView.setText(String.valueOf(gift.getPrice()));

            GiftCouponTicket coupon = GiftCouponModel.instance.findCoupon(gift.getId());
            if (coupon != null) {
                // Both flag branches are needed because a recycled holder may still carry the
                // strike-through from a gift that had a coupon.
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() | Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountPriceView.setText(String.valueOf(coupon.getDiscountPrice()));
                holder.discountPriceView.setVisibility(View.VISIBLE);
            } else {
                holder.priceView.setPaintFlags(holder.priceView.getPaintFlags() & ~Paint.STRIKE_THRU_TEXT_FLAG);
                holder.discountPriceView.setVisibility(View.GONE);
            }

            // Every style attribute set in this branch is also set in the other one, so a recycled
            // holder never keeps the enabled or grey look of the previous gift.
            if (gift.isEnableConvUse()) {
                holder.iconView.setColorFilter(null);
                holder.iconView.setAlpha(1f);
                holder.backgroundView.setBackgroundResource(R.drawable.bg_corner_18_ffffff_stroke_1);
                holder.titleView.setTextColor(ResourceUtil.getColor(R.color.color_ff3c3c3c));
                holder.priceView.setTextColor(ResourceUtil.getColor(R.color.color_ff909090));
                holder.discountPriceView.setTextColor(ResourceUtil.getColor(R.color.color_FA6435));
                // Captured for the click handler; selectedGift becomes this gift only when the tap
                // is not a double click and a listener exists.
                Gift clickedGift = gift;
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isDoubleClick()) return;
                        if (listener != null) {
                            selectedGift = clickedGift;
                            listener.onGiftSelected(selectedGift);
                            // Rebinds every item so the old selection's marker hides and the new
                            // one shows.
                            notifyDataSetChanged();
                        }
                    }
                });
            } else {
                ColorMatrix grayColorMatrix = new ColorMatrix();
                // A saturation of 0 turns the icon grey; together with alpha 0.9 this marks the
                // gift as unavailable.
                grayColorMatrix.setSaturation(0F);
                ColorMatrixColorFilter colorFilter = new ColorMatrixColorFilter(grayColorMatrix);
                holder.iconView.setColorFilter(colorFilter);
                holder.iconView.setAlpha(0.9f);
                holder.backgroundView.setBackgroundResource(R.drawable.bg_corner_18_b0b0b0_stroke_1);
                holder.titleView.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
                holder.priceView.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
                holder.discountPriceView.setTextColor(ResourceUtil.getColor(R.color.colorAccent));
                holder.itemView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        if (DoubleClickUtil.isDoubleClick()) return;
                        ToastUtils.show(R.string.title_super_msg_gift_unavailable);
                    }
                });
            }

            // The mask layer is shown on every real gift and hidden on placeholders.
            holder.maskView.setVisibility(View.VISIBLE);
        }
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
            .inflate(R.layout.item_super_msg_gift, parent, false);
        return new ViewHolder(view);
    }

    @Override
    public int getItemCount() {
        // Placeholder items are shown while the list is empty
        return gifts.isEmpty() ? emptyItemCount : gifts.size();
    }

    /**
     * Copies the elements into the adapter's own list, so later changes to the caller's list do
     * not reach it; a null list throws from addAll.
     */
    public void setGifts(List<Gift> gifts) {
        this.gifts.clear();
        this.gifts.addAll(gifts);
        notifyDataSetChanged();
    }

    /**
     * The listener is told about the selection before the list is replaced, so it learns of the
     * gift even when that gift is not in the new list.
     */
    public void setGiftsAndSelect(List<Gift> gifts, Gift selectedGift, RecyclerView recyclerView) {
        this.selectedGift = selectedGift;

        if (listener != null) {
            listener.onGiftSelected(selectedGift);
        }

        setGifts(gifts);

        if (recyclerView != null) {
            try {
                if (this.selectedGift != null) {
                    // indexOf uses Gift.equals; -1 (not found) and 0 (already the first item) skip
                    // the scroll.
                    int index = this.gifts.indexOf(this.selectedGift);
                    if (index > 0) {
                        // Scroll far enough that the selected gift is shown together with the following items
                        int numberIndex = index + emptyItemCount - 1 < this.gifts.size() ? index + emptyItemCount - 1 : this.gifts.size() - 1;
                        // With emptyItemCount 4 and 10 gifts, index 2 gives position 5, while
                        // index 8 would give 11 and is clamped to the last position, 9. The scroll
                        // is posted, so it runs later on the view's message queue rather than
                        // inside this call.
                        recyclerView.post(new Runnable() {
                            @Override
                            public void run() {
                                if (recyclerView == null) return;
                                recyclerView.scrollToPosition(numberIndex);
                            }
                        });
                    }
                }
            } catch (Exception e) {
                // An exception while finding or scheduling the scroll is recorded and swallowed;
                // by then the list and selection are already updated.
                FirebaseCrashlytics.getInstance().recordException(e);
            }
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onGiftSelected(Gift gift);
    }

    /**
     * Looks up the item views once per inflated layout, so binding does not search the hierarchy
     * again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        View backgroundView;

        ImageView iconView;

        View maskView;

        TextView titleView;

        TextView priceView;

        TextView discountPriceView;

        View selectedView;

        public ViewHolder(@NonNull View itemView) {
            super(itemView);

            discountPriceView = itemView.findViewById(R.id.tv_gift_discount_price);
            priceView = itemView.findViewById(R.id.tv_gift_price);
            titleView = itemView.findViewById(R.id.tv_gift_title);
            iconView = itemView.findViewById(R.id.iv_gift_icon);
            selectedView = itemView.findViewById(R.id.v_selected);
            maskView = itemView.findViewById(R.id.fl_gift_mask);
            backgroundView = itemView.findViewById(R.id.container);
        }
    }
}
