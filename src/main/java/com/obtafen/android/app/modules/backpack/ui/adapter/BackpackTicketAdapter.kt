/*
 * Shows the backpack tickets in a RecyclerView, choosing a layout from each ticket's class and
 * filling it through the matching view binding. getItemViewType and onCreateViewHolder pair each
 * ticket class with one binding class, and onBindViewHolder relies on that pairing when it casts
 * the ticket. Clicks go to an optional Listener, and a null listener makes them do nothing. The
 * fragment supplies every string.
 */
package com.obtafen.android.app.modules.backpack.ui.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import com.obtafen.android.R
import com.obtafen.android.app.modules.backpack.data.AvatarAndBubbleTicket
import com.obtafen.android.app.modules.backpack.data.BaseTicket
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.modules.backpack.data.PrimeTrialTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.util.TimeUtil
import com.obtafen.android.app.util.imageloader.ImageUtils
import com.obtafen.android.databinding.ItemBackpackAvatarAndBubbleBinding
import com.obtafen.android.databinding.ItemBackpackPrimeTrialBinding
import com.obtafen.android.databinding.ItemBackpackUnlimitedMatchBinding
import com.obtafen.android.databinding.ItemProductVoucherTicketLayoutBinding

/**
 * The backpack list: one row per ticket, laid out by its kind. Only valid tickets take clicks;
 * used and expired ones are shown dimmed.
 */
class BackpackTicketAdapter(private val fragment: Fragment) : RecyclerView.Adapter<BackpackTicketAdapter.ViewHolder>() {

    interface Listener {
        fun onAvatarAndBubbleClick(ticket: AvatarAndBubbleTicket)

        fun onProductVoucherClick(ticket: PrductVoucherTicket)

        fun onPrimeTrialClick(ticket: PrimeTrialTicket)

        fun onCallCouponClick(ticket: CallCouponTicket)
    }

    private val tickets = mutableListOf<BaseTicket>()
    private var listener: Listener? = null

    fun setListener(listener: Listener?) {
        this.listener = listener
    }

    /**
     * Replaces the rows with a copy of the given tickets.
     */
    fun setData(data: List<BaseTicket>) {
        tickets.clear()
        tickets.addAll(data)
        // Every row is rebound, with no diffing, since the whole list may have changed.
        notifyDataSetChanged()
    }

    override fun getItemCount() = tickets.size

    /**
     * A ticket of a class not listed here still gets a row: the unlimited-match layout, which
     * shows only the expiry text.
     */
    override fun getItemViewType(position: Int): Int = when (tickets[position]) {
        is AvatarAndBubbleTicket -> TYPE_AVATAR_AND_BUBBLE
        is PrimeTrialTicket -> TYPE_PRIME_TRIAL
        is CallCouponTicket -> TYPE_CALL_COUPON
        is PrductVoucherTicket -> TYPE_PRODUCT_VOUCHER
        else -> TYPE_OTHER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val inflater = LayoutInflater.from(parent.context)
        val binding: ViewBinding = when (viewType) {
            TYPE_AVATAR_AND_BUBBLE -> ItemBackpackAvatarAndBubbleBinding.bind(inflater.inflate(R.layout.item_backpack_avatar_and_bubble, parent, false))
            // Prime trial and call coupon share this layout. onBindViewHolder tells them apart by
            // the ticket's class.
            TYPE_PRIME_TRIAL, TYPE_CALL_COUPON -> ItemBackpackPrimeTrialBinding.bind(inflater.inflate(R.layout.item_backpack_prime_trial, parent, false))
            TYPE_PRODUCT_VOUCHER -> ItemProductVoucherTicketLayoutBinding.bind(inflater.inflate(R.layout.item_product_voucher_ticket_layout, parent, false))
            else -> ItemBackpackUnlimitedMatchBinding.bind(inflater.inflate(R.layout.item_backpack_unlimited_match, parent, false))
        }
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val ticket = tickets[position]
        // Only the Validate status counts as valid. Every other status dims the row to half
        // opacity and removes its click handling.
        val valid = ticket.status == TicketState.Validate
        holder.itemView.alpha = if (valid) 1f else 0.5f
        // The binding class was chosen from the ticket class, so these casts hold only as long as
        // getItemViewType and onCreateViewHolder stay in step.
        when (val binding = holder.binding) {
            is ItemBackpackAvatarAndBubbleBinding -> bindAvatarAndBubble(binding, ticket as AvatarAndBubbleTicket, valid)
            is ItemBackpackPrimeTrialBinding -> if (ticket is CallCouponTicket) {
                bindCallCoupon(binding, ticket, valid)
            } else {
                bindPrimeTrial(binding, ticket as PrimeTrialTicket, valid)
            }
            is ItemProductVoucherTicketLayoutBinding -> bindProductVoucher(binding, ticket as PrductVoucherTicket, valid)
            is ItemBackpackUnlimitedMatchBinding -> binding.tvBothOnline.text = expiryText(ticket, valid)
        }
    }

    private fun bindAvatarAndBubble(binding: ItemBackpackAvatarAndBubbleBinding, ticket: AvatarAndBubbleTicket, valid: Boolean) {
        binding.tvItemName.text = ticket.title
        ImageUtils.getInstance().loadImage(binding.ivPic, ticket.frameUrl)
        binding.tvBackpackUnlockDay.text = expiryText(ticket, valid)
        // The in-use mark shows only on a valid ticket that is worn now.
        binding.tvGrouUnlocked.visibility = if (valid && ticket.isUsing) View.VISIBLE else View.GONE
        // Passing null for an invalid ticket also clears any click listener that a recycled view
        // kept from a valid ticket it showed before.
        binding.cardview.setOnClickListener(if (valid) View.OnClickListener { listener?.onAvatarAndBubbleClick(ticket) } else null)
    }

    private fun bindPrimeTrial(binding: ItemBackpackPrimeTrialBinding, ticket: PrimeTrialTicket, valid: Boolean) {
        binding.tvItemName.text = fragment.getString(R.string.backpack_prime_try)
        // Example: a freeTrialDay of 3 shows "3 " followed by the day string.
        binding.tvTrialDay.text = "${ticket.freeTrialDay} ${fragment.getString(R.string.day)}"
        binding.tvEndTime.text = expiryText(ticket, valid)
        binding.tvNow.visibility = if (valid) View.VISIBLE else View.GONE
        binding.tvNow.setOnClickListener(if (valid) View.OnClickListener { listener?.onPrimeTrialClick(ticket) } else null)
    }

    private fun bindCallCoupon(binding: ItemBackpackPrimeTrialBinding, ticket: CallCouponTicket, valid: Boolean) {
        // desc is used when set; a null desc falls back to the generic call-coupon title.
        binding.tvItemName.text = ticket.desc ?: fragment.getString(R.string.backpack_call_coupon)
        // The discount is a percentage off, e.g. 20 shows "- 20%".
        binding.tvTrialDay.text = "- ${ticket.discount}%"
        binding.tvEndTime.text = expiryText(ticket, valid)
        binding.tvNow.visibility = if (valid) View.VISIBLE else View.GONE
        binding.tvNow.setOnClickListener(if (valid) View.OnClickListener { listener?.onCallCouponClick(ticket) } else null)
    }

    private fun bindProductVoucher(binding: ItemProductVoucherTicketLayoutBinding, ticket: PrductVoucherTicket, valid: Boolean) {
        binding.titleText.text = ticket.disPrice
        binding.subtitleText.text = fragment.getString(R.string.backpack_prime_buy)
        // The original price stays blank until its store details are known.
        binding.priceText.text = ticket.orderOverPrice ?: ""
        binding.expiryText.text = expiryText(ticket, valid)
        binding.container.setOnClickListener(if (valid) View.OnClickListener { listener?.onProductVoucherClick(ticket) } else null)
    }

    /**
     * The time left on a valid ticket; on any other the invalid-ticket label.
     */
    private fun expiryText(ticket: BaseTicket, valid: Boolean): String {
        // An invalid ticket shows the label and no time at all.
        if (!valid) {
            return fragment.getString(R.string.ticket_invalidate)
        }
        // expireAt is compared with currentTimeMillis, so it is in milliseconds, and dividing by
        // 1000 gives whole seconds. Example: 90,500 ms left gives 90. An expiry already past gives
        // a negative value, which max clamps to 0.
        val remainSeconds = Math.max(0L, (ticket.expireAt - System.currentTimeMillis()) / 1000)
        return fragment.getString(R.string.tips_may_expire_time, TimeUtil.formatDuration(remainSeconds, 3, true))
    }

    /**
     * Holds the binding as its base type. onBindViewHolder finds the concrete binding class with
     * when.
     */
    class ViewHolder(val binding: ViewBinding) : RecyclerView.ViewHolder(binding.root)

    /**
     * Only the distinctness of these ids matters. Separate ids keep prime-trial rows and
     * call-coupon rows in separate recycled pools, even though they share a layout.
     */
    companion object {
        private const val TYPE_AVATAR_AND_BUBBLE = 1
        private const val TYPE_PRIME_TRIAL = 2
        private const val TYPE_CALL_COUPON = 3
        private const val TYPE_PRODUCT_VOUCHER = 4
        private const val TYPE_OTHER = 5
    }
}
