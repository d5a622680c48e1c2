package com.obtafen.android.app.mvp.store.adapter;

import androidx.lifecycle.Observer;

import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket;

import java.util.Map;

/**
 * Replaces the adapter's ticket map and rebinds all rows so prices reflect ticket changes.
 */
class PayInfoAdapter$1 implements Observer<Map<String, PrductVoucherTicket>> {
    PayInfoAdapter adapter;

    @Override
    public void onChanged(Map<String, PrductVoucherTicket> map) {
        adapter.voucherTickets = map;
        adapter.notifyDataSetChanged();
    }
}
