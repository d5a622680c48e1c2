/*
 * Lets the user pick a gift for a matched user and checks the balance before asking a Listener to
 * send it. Gifts and a preselected gift given before the view exists are held in fields, and
 * onViewCreated hands them to the adapter; once the view exists, they go straight to the adapter.
 * giftListener keeps selectedGift in step with the adapter, and sendGift prices that gift. Send
 * and cancel only report to the listener; neither closes the dialog.
 */
package com.obtafen.android.app.mvp.chatmessage.dialog;

import android.os.Bundle;
import android.view.View;

import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;

import com.obtafen.android.R;
import com.obtafen.android.app.data.OldMatchUser;
import com.obtafen.android.app.data.OldUser;
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket;
import com.obtafen.android.app.mvp.chatmessage.adapter.SuperMsgGiftAdapter;
import com.obtafen.android.app.mvp.sendGift.data.Gift;
import com.obtafen.android.app.mvp.sendGift.model.table.GiftCouponModel;
import com.obtafen.android.app.util.DoubleClickUtil;
import com.obtafen.android.app.util.statistics.StatisticUtils;
import com.obtafen.android.app.widget.dialog.BaseDialog;
import com.obtafen.android.databinding.DialogSuperMsgGiftBinding;

import java.util.ArrayList;
import java.util.List;

public class SuperMsgGiftDialog extends BaseDialog {
    private OldUser user;

    private OldMatchUser matchUser;

    private List<Gift> gifts;

    private Gift selectedGift;

    private SuperMsgGiftAdapter giftAdapter;

    private Listener listener;

    private DialogSuperMsgGiftBinding binding;

    @Override
    protected int getLayoutResId() {
        return R.layout.dialog_super_msg_gift;
    }

    public void setUser(OldUser user) {
        this.user = user;
    }

    @Override
    public void onDestroyView() {
        // Drops the held list and selection along with the view; the adapter field is kept.
        gifts = null;
        selectedGift = null;
        super.onDestroyView();
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        binding = DialogSuperMsgGiftBinding.bind(view);

        binding.recyclerView.setLayoutManager(new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false));
        giftAdapter = new SuperMsgGiftAdapter();
        giftAdapter.setListener(giftListener);
        binding.recyclerView.setAdapter(giftAdapter);
        // A held list is only handed over together with a selection; otherwise the adapter gets an
        // empty list and shows its placeholders.
        if (gifts != null && selectedGift != null) {
            giftAdapter.setGiftsAndSelect(gifts, selectedGift, binding.recyclerView);
        } else {
            giftAdapter.setGifts(new ArrayList<>());
        }

        setBackBlocked(true);
        setDimAmount2(0.8F);

        binding.btnSend.setOnClickListener(this::onSendClick);
        binding.btnCancel.setOnClickListener(this::onCancelClick);

        // Without both users the title is left as is.
        if (matchUser == null || user == null) return;

        if (matchUser.isFemale()) {
            binding.tvTitle.setText(R.string.title_super_msg_unlock_female);
        } else {
            binding.tvTitle.setText(R.string.title_super_msg_unlock_male);
        }

        // Any origin other than "recommand" is reported as history.
        String type = "recommand".equals(matchUser.getOrigin()) ? "recommend" : "history";
        StatisticUtils.event("SUPER_MSG_UNLOCK_SHOW")
            .put("type", type)
            .send();
    }

    private void onSendClick(View view) {
        sendGift();
    }

    private void onCancelClick(View view) {
        cancel();
    }

    /**
     * Created with the dialog, so it exists before onViewCreated attaches it; setGiftsAndSelect
     * also calls it, so a preselected gift is stored here too.
     */
    private SuperMsgGiftAdapter.Listener giftListener = new SuperMsgGiftAdapter.Listener() {
        @Override
        public void onGiftSelected(Gift gift) {
            selectedGift = gift;
        }
    };

    public void setUsers(OldUser user, OldMatchUser matchUser) {
        this.user = user;
        this.matchUser = matchUser;
    }

    public void cancel() {
        if (DoubleClickUtil.isDoubleClick()) return;
        if (listener != null) {
            listener.onCancel();
        }
    }

    public void sendGift() {
        if (DoubleClickUtil.isDoubleClick()) return;
        // Each guard returns silently: without a listener, a user or a selection, nothing is sent
        // or reported.
        if (listener == null) return;
        if (user == null) return;
        if (selectedGift == null) return;

        boolean balanceEnough = false;
        int price = selectedGift.getPrice();
        // The same coupon lookup as the adapter's, so the price checked matches the one the item
        // showed.
        GiftCouponTicket coupon = GiftCouponModel.instance.findCoupon(selectedGift.getId());
        if (coupon != null) {
            price = coupon.getDiscountPrice();
        }
        // A balance of 100 against a price of 100 is enough. The price is the coupon's discount
        // price when a coupon exists.
        if (user.getMoney() >= price) {
            balanceEnough = true;
        }
        if (balanceEnough) {
            listener.onGiftSend(selectedGift);
        } else {
            // Reports the price that was checked, so with a coupon the listener gets the discount
            // price and not the list price.
            listener.onInsufficientBalance(price);
        }
    }

    /**
     * Before the adapter exists, the gifts are copied into the held list, which is reused if it
     * already exists; gifts must not be null. Afterwards the adapter takes them and may scroll to
     * the selection.
     */
    public void setGifts(List<Gift> gifts, Gift selectedGift) {
        if (giftAdapter == null) {
            if (this.gifts == null) {
                this.gifts = new ArrayList<>();
            } else {
                this.gifts.clear();
            }
            this.gifts.addAll(gifts);
            this.selectedGift = selectedGift;
        } else {
            giftAdapter.setGiftsAndSelect(gifts, selectedGift, binding.recyclerView);
        }
    }

    public void setListener(Listener listener) {
        this.listener = listener;
    }

    public interface Listener {
        void onInsufficientBalance(int needCoinNum);

        void onGiftSend(Gift gift);

        void onCancel();
    }

}
