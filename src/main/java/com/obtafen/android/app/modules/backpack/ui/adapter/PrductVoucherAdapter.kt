/*
 * Binds each voucher ticket to a row that shows its discounted price, its original price, and the
 * time left until it expires. The adapter watches the backpack's product-voucher map for as long
 * as the given owner lives, and redraws every row on each change. Clicks go to one optional
 * listener, which receives the row's current position and ticket.
 */
package com.obtafen.android.app.modules.backpack.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import com.obtafen.android.R
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.util.ResourceUtil
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.databinding.ItemProductVoucherTicketLayoutBinding

/**
 * The vouchers of the new-vouchers dialog. The rows are drawn again whenever the backpack
 * publishes vouchers, which is when their store prices have been looked up.
 */
class PrductVoucherAdapter(
    private val tickets: List<PrductVoucherTicket>,
    owner: LifecycleOwner
) : RecyclerView.Adapter<PrductVoucherAdapter.ViewHolder>() {

    /**
     * Stays null until setOnItemClickListener is called, and row clicks do nothing while it is
     * null.
     */
    private var onItemClickListener: ((adapter: PrductVoucherAdapter, view: View, position: Int, ticket: PrductVoucherTicket) -> Unit)? = null

    init {
        // LiveData calls this observer only while the owner is at least started, and removes it
        // when the owner is destroyed. The published value is not used, because a full redraw
        // reads each ticket again in onBindViewHolder.
        BackpackDataHelper.getViewModel().getProductVoucherMapLiveData().observe(owner) {
            notifyDataSetChanged()
        }
    }

    fun setOnItemClickListener(listener: (adapter: PrductVoucherAdapter, view: View, position: Int, ticket: PrductVoucherTicket) -> Unit) {
        onItemClickListener = listener
    }

    override fun getItemCount() = tickets.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // The parent is passed so the row gets its layout params, while attachToRoot is false
        // because RecyclerView attaches rows itself.
        return ViewHolder(ItemProductVoucherTicketLayoutBinding.bind(LayoutInflater.from(parent.context).inflate(R.layout.item_product_voucher_ticket_layout, parent, false)))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = tickets[position]
        val binding = holder.binding
        binding.titleText.text = ticket.disPrice
        binding.subtitleText.text = ResourceUtil.getString(R.string.backpack_prime_buy)
        // The original price stays blank until its store details are known.
        binding.priceText.text = ticket.orderOverPrice ?: ""
        // Integer division drops the remainder: 90,500 ms left shows as 90 seconds. An expiry
        // already in the past gives a negative value, which is clamped to 0.
        val remainSeconds = Math.max(0L, (ticket.expireAt - System.currentTimeMillis()) / 1000)
        binding.expiryText.text = ResourceUtil.getString(R.string.tips_may_expire_time, TimeUtil.formatDuration(remainSeconds, 3, true))
        // The divider separates rows, so the last one has none.
        binding.divider.visibility = if (position == tickets.size - 1) View.GONE else View.VISIBLE
        binding.root.setOnClickListener {
            // The position is read at click time rather than captured at bind time, because rows
            // can move after binding. NO_POSITION means the row is being removed or a data change
            // is still waiting for layout, so the click is dropped.
            val current = holder.bindingAdapterPosition
            if (current != RecyclerView.NO_POSITION) {
                onItemClickListener?.invoke(this, it, current, tickets[current])
            }
        }
    }

    class ViewHolder(val binding: ItemProductVoucherTicketLayoutBinding) : RecyclerView.ViewHolder(binding.root)
}
