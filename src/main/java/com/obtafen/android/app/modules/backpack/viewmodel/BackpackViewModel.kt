package com.obtafen.android.app.modules.backpack.viewmodel

import android.app.Activity
import android.app.Application
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.AvatarAndBubbleTicket
import com.obtafen.android.app.modules.backpack.data.BaseTicket
import com.obtafen.android.app.modules.backpack.data.CallCouponTicket
import com.obtafen.android.app.modules.backpack.data.PrductVoucherTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.modules.backpack.data.UnlimitedMatchTicket
import com.obtafen.android.app.modules.backpack.ui.dialog.NewCouponsDialog
import com.obtafen.android.app.modules.backpack.ui.dialog.NewVouchersDialog
import com.obtafen.android.app.util.ActivityUtil
import com.obtafen.android.app.util.SharedPrefUtils
import com.obtafen.android.app.util.ThreadExecutor
import com.obtafen.android.app.widget.dialog.BaseDialog
import java.util.concurrent.CopyOnWriteArrayList
import java.util.concurrent.TimeUnit
import kotlin.math.max
import org.slf4j.Logger
import org.slf4j.LoggerFactory

class BackpackViewModel(application: Application) : AndroidViewModel(application) {

    private val logger: Logger = LoggerFactory.getLogger("BackpackViewModel")

    private var refreshRunnable: Runnable? = null

    /**
     * Read once at construction, so hasNewTicketsLiveData compares createAt against this fixed
     * timestamp for the life of the view model.
     */
    private var lastViewBackpackTime = SharedPrefUtils.getInstance().getLong("LAST_VIEW_BACKPACK")

    private val callCouponsLiveData = MutableLiveData<List<CallCouponTicket>>()

    private val nearestCallCouponLiveData = MutableLiveData<CallCouponTicket>()

    private val productVouchersLiveData = MutableLiveData<List<PrductVoucherTicket>>()

    private val productVoucherMapLiveData = MutableLiveData<Map<String, PrductVoucherTicket>>()

    /**
     * Its value is always the allTicketsList instance itself, posted again after each merge, so
     * observers see one shared mutable list.
     */
    private val allTicketsLiveData = MediatorLiveData<List<BaseTicket>>()

    /**
     * Each merge removes incoming tickets by equality and then appends them, so an equal entry is
     * replaced and moved to the end; entries missing from a later incoming list are not removed
     * here, and only clearTickets empties it.
     */
    private val allTicketsList: MutableList<BaseTicket> = CopyOnWriteArrayList()

    private val noticeTicketLiveData = MediatorLiveData<BaseTicket?>()
    private var noticeSuppressed = false
    /**
     * 24 hours, which is 86,400,000 ms; a voucher or coupon is offered as the notice only when it
     * expires sooner than this.
     */
    private val noticeWindowMillis = TimeUnit.HOURS.toMillis(24)

    private val hasNewTicketsLiveData = MediatorLiveData<Boolean>()

    private val avatarAndBubbleLiveData = MutableLiveData<List<AvatarAndBubbleTicket>>()
    private val avatarAndBubbleListLiveData = MutableLiveData<List<AvatarAndBubbleTicket>>()

    private val otherTicketsLiveData = MutableLiveData<List<BaseTicket>>()

    /**
     * Backs otherTicketsLiveData for both setOtherTickets and setUnlimitedMatchTickets, so the two
     * kinds accumulate in one list.
     */
    private val otherTicketsList: MutableList<BaseTicket> = CopyOnWriteArrayList()

    init {
        allTicketsLiveData.addSource(productVouchersLiveData) {
            mergeProductVouchers(it)
        }

        allTicketsLiveData.addSource(callCouponsLiveData) {
            mergeCallCoupons(it)
        }

        allTicketsLiveData.addSource(avatarAndBubbleLiveData) {
            mergeAvatarBubbles(it)
        }

        allTicketsLiveData.addSource(avatarAndBubbleListLiveData) {
            mergeAvatarBubbleList(it)
        }

        allTicketsLiveData.addSource(otherTicketsLiveData) {
            mergeOtherTickets(it)
        }

        noticeTicketLiveData.addSource(allTicketsLiveData) {
            updateNoticeTicket(it)
        }

        hasNewTicketsLiveData.addSource(allTicketsLiveData) {
            updateHasNewTickets(it)
        }

        // observeForever must be called on the main thread, and a MediatorLiveData only listens to
        // its sources while it has an active observer; these forever observers keep the merge and
        // notice chain running even when no UI is observing.
        ThreadExecutor.runOnMainThread {
            observeTickets()
        }
    }

    // Schedules a data refresh shortly after the given ticket expires.
    private fun refreshPenddingRefresh(near:BaseTicket?) {
        // Any earlier scheduled refresh is cancelled first, so at most one is pending; a null
        // ticket therefore just cancels.
        ThreadExecutor.removeCallbacks(refreshRunnable)

        near ?: return

        val remain = near.expireAt - System.currentTimeMillis()
        logger.debug("refreshPenddingRefresh: remain = {} ,near = {}", remain, near)

        if (remain > 0) {
            refreshRunnable = Runnable {
                onExpired(near)
            }

            // Fires 3 s after expiry so the server side has already flipped the ticket; e.g.
            // expireAt = now + 10,000 ms gives a delay of 13,000 ms. A ticket already expired
            // (remain <= 0) schedules nothing.
            ThreadExecutor.postDelayed(refreshRunnable, remain +3000)
        }
    }

    private fun onExpired(near: BaseTicket) {
        val ticketType = near.type
        BackpackDataHelper.refresh(ticketType)
    }

    private fun mergeProductVouchers(productVouchers: List<BaseTicket>?) {
        if (productVouchers != null) {
            // removeAll followed by addAll replaces equal tickets instead of duplicating them; the
            // same pattern repeats in the other merge methods.
            allTicketsList.removeAll(productVouchers)
            allTicketsList.addAll(productVouchers)
        }
        // Posts even when the source value is null, so every source change re-triggers the notice
        // and new-item mediators.
        allTicketsLiveData.postValue(allTicketsList)
    }

    private fun updateNoticeTicket(allTickets: List<BaseTicket>) {
        logger.debug("noticeTicket: tickets size = {}",allTickets.size)

        var near: BaseTicket? = null
        var noticeNear: BaseTicket? = null
        for (ticket in allTickets) {
            if (ticket.status == TicketState.Validate) {
                // near is the valid ticket of any type with the smallest expireAt and drives the
                // refresh timer; the strict > keeps the first ticket on ties.
                if ((near?.expireAt ?: Long.MAX_VALUE) > ticket.expireAt) {
                    near = ticket
                }
                val expireAt = noticeNear?.expireAt ?: Long.MAX_VALUE
                if (expireAt > ticket.expireAt) {
                    // noticeNear is limited to product vouchers and call coupons, so other ticket
                    // kinds can schedule a refresh but never become the notice.
                    if (ticket.type == TicketType.ProductVoucher || ticket.type == TicketType.CallCoupon) {
                        noticeNear = ticket
                    }
                }
            }
        }

        logger.debug("noticeTicket: near = {}",noticeNear)

        refreshPenddingRefresh(near)

        if (noticeNear == null || noticeSuppressed) {
            noticeTicketLiveData.postValue(null)
        }else {
            val remain = noticeNear.expireAt - System.currentTimeMillis()
            // E.g. a coupon expiring in 5 hours is posted, while one expiring in 30 hours posts
            // nothing and the previous value stays.
            if (remain < noticeWindowMillis) {
                noticeTicketLiveData.postValue(noticeNear)
            }
        }
    }

    /**
     * Only runs while getHasNewItem has an observer, since nothing here observes
     * hasNewTicketsLiveData forever.
     */
    private fun updateHasNewTickets(allTickets: List<BaseTicket>?) {
        allTickets ?: return

        var hasNewTicket = false
        for (ticket in allTickets) {
            if (ticket.status == TicketState.Validate) {
                // The first valid ticket created after the last backpack view is enough to post
                // true and stop scanning; otherwise false is posted after the loop.
                if (ticket.createAt > lastViewBackpackTime) {
                    hasNewTicketsLiveData.postValue(true)
                    hasNewTicket = true
                    break
                }
            }
        }

        if (!hasNewTicket) {
            hasNewTicketsLiveData.postValue(false)
        }
    }

    private fun observeTickets() {
        allTicketsLiveData.observeForever {
            logger.debug("allTickets: size = {}",it?.size ?: 0)
        }

        noticeTicketLiveData.observeForever {
            logger.debug("noticeTicket = {}",it)
        }
    }

    private fun mergeCallCoupons(callCoupons: List<BaseTicket>?) {
        if (callCoupons != null) {
            allTicketsList.removeAll(callCoupons)
            allTicketsList.addAll(callCoupons)
        }
        allTicketsLiveData.postValue(allTicketsList)
    }

    private fun mergeAvatarBubbles(avatarAndBubbles: List<BaseTicket>?) {
        if (avatarAndBubbles != null) {
            allTicketsList.removeAll(avatarAndBubbles)
            allTicketsList.addAll(avatarAndBubbles)
        }
        allTicketsLiveData.postValue(allTicketsList)
    }

    private fun mergeAvatarBubbleList(tickets: List<BaseTicket>?) {
        if (tickets != null) {
            allTicketsList.removeAll(tickets)
            allTicketsList.addAll(tickets)
        }
        allTicketsLiveData.postValue(allTicketsList)
    }

    private fun mergeOtherTickets(tickets: List<BaseTicket>?) {
        if (tickets != null) {
            allTicketsList.removeAll(tickets)
            allTicketsList.addAll(tickets)
        }
        allTicketsLiveData.postValue(allTicketsList)
    }

    private fun showNewCouponsPopup(activity: Activity) : Boolean {

        // Tickets created after this stored timestamp count as not yet shown; a missing key reads
        // as whatever getLong returns by default.
        val lastPopupTime = SharedPrefUtils.getInstance().getLong("LAST_CALL_COUPON_POPUP")
        var newestCreateAt = lastPopupTime

        val noPoppedTickets = mutableListOf<CallCouponTicket>()

        callCouponsLiveData.value?.let { callCoupons ->
            for (ticket in callCoupons.toList()) {
                if (ticket.status == TicketState.Validate
                    && ticket.createAt > lastPopupTime) {
                    noPoppedTickets.add(ticket)
                    newestCreateAt = max(newestCreateAt, ticket.createAt)
                }
            }
        }

        return if (noPoppedTickets.isNotEmpty()) {
            if (noPoppedTickets.size > 1) {
                noPoppedTickets.sortByDescending {
                    it.createAt
                }
            }

            // Sorted newest first, so only the newest unseen coupon is shown, yet the stored
            // timestamp below covers every coupon collected. E.g. stored 100 and coupons created
            // at 150 and 200: the dialog shows the 200 coupon and 200 is saved, so neither appears
            // again.
            val dialog: BaseDialog = NewCouponsDialog(noPoppedTickets[0])
            // Assumes the activity is a FragmentActivity; any other Activity fails at this cast.
            dialog.showDialog((activity as FragmentActivity).supportFragmentManager)
            // Saved only after the dialog is requested, so an empty result leaves the stored time
            // unchanged.
            SharedPrefUtils.getInstance().putLong("LAST_CALL_COUPON_POPUP", newestCreateAt)
            true
        } else {
            false
        }
    }

    private fun showNewVouchersPopup(activity: Activity) : Boolean {
        val lastPopupTime = SharedPrefUtils.getInstance().getLong("LAST_PRODUCT_VOUCHER_POPUP")
        var newestCreateAt = lastPopupTime

        val noPoppedTickets = mutableListOf<PrductVoucherTicket>()

        productVouchersLiveData.value?.let { unusedProductVouchers ->
            for (ticket in unusedProductVouchers.toList()) {
                if (ticket.status == TicketState.Validate
                    && ticket.createAt > lastPopupTime) {
                    noPoppedTickets.add(ticket)
                    newestCreateAt = max(newestCreateAt, ticket.createAt)
                }
            }
        }

        return if (noPoppedTickets.isNotEmpty()) {
            // Admin-sent vouchers first, then oldest first.
            noPoppedTickets.sortWith(Comparator { o1, o2 ->
                val zero1 = if (o1.isSendByAdmin) 0 else 1
                val zero2 = if (o2.isSendByAdmin) 0 else 1

                var result = zero1.compareTo(zero2)
                if (result == 0) {
                    result = o1.createAt.compareTo(o2.createAt)
                }

                result
            })

            // At most three vouchers go into the dialog, e.g. five candidates show the first three
            // after sorting, while newestCreateAt still marks all five as seen.
            val showMax = minOf(3, noPoppedTickets.size)
            val dialog: BaseDialog = NewVouchersDialog(noPoppedTickets.subList(0, showMax))
            dialog.showDialog((activity as FragmentActivity).supportFragmentManager)
            SharedPrefUtils.getInstance().putLong("LAST_PRODUCT_VOUCHER_POPUP", newestCreateAt)
            true
        } else {
            false
        }
    }

    fun getAllTicketsLiveData() = allTicketsLiveData

    fun getCallCouponTickets(): LiveData<List<CallCouponTicket>> = callCouponsLiveData

    fun getProductVoucherTickets(): LiveData<List<PrductVoucherTicket>> = productVouchersLiveData

    fun getAvatarFrameTickets(): LiveData<List<AvatarAndBubbleTicket>> = avatarAndBubbleLiveData

    fun getChatBubbleTickets(): LiveData<List<AvatarAndBubbleTicket>> = avatarAndBubbleListLiveData

    fun getPrimeTrialTickets(): LiveData<List<BaseTicket>> = otherTicketsLiveData

    fun getHasNewItem(): LiveData<Boolean> = hasNewTicketsLiveData

    /**
     * Posts the list that holds the changed ticket again, so its observers and the merged list see
     * the change.
     */
    fun updateTicket(ticket: BaseTicket) {
        // Relies on the ticket having been mutated in place; the same list instances are posted
        // again so observers and the mediators recompute.
        if (otherTicketsList.contains(ticket)) {
            otherTicketsLiveData.postValue(otherTicketsList)
        }
        allTicketsLiveData.postValue(allTicketsList)
    }

    fun getNearestCallCouponLiveData() = nearestCallCouponLiveData

    fun getProductVoucherMapLiveData() = productVoucherMapLiveData

    fun setAvatarBubbleList(avatarBubbleList: List<AvatarAndBubbleTicket>) {
        avatarAndBubbleListLiveData.postValue(avatarBubbleList)
    }

    fun setOtherTickets(otherTickets: List<BaseTicket>) {
        // Replaces equal entries already in otherTicketsList, then posts the shared list, which
        // mergeOtherTickets folds into allTicketsList.
        otherTicketsList.removeAll(otherTickets)
        otherTicketsList.addAll(otherTickets)
        otherTicketsLiveData.postValue(otherTicketsList)
    }

    fun setAvatarAndBubbleTickets(avatarAndBubbles: List<AvatarAndBubbleTicket>) {
        avatarAndBubbleLiveData.postValue(avatarAndBubbles)
    }

    fun setProductVouchers(prductVouchers: List<PrductVoucherTicket>) {
        // Maps productId to a valid voucher; a later valid voucher with the same productId
        // overwrites the earlier one, and LinkedHashMap keeps first-insertion key order.
        val productMap:LinkedHashMap<String,PrductVoucherTicket> = LinkedHashMap()

        prductVouchers.forEach { ticket ->
            if (ticket.status == TicketState.Validate) {
                val productId = ticket.productId
                productMap[productId] = ticket
            }
        }

        // Posting here also reaches mergeProductVouchers through the mediator source, so the
        // merged list and notice update as well.
        productVouchersLiveData.postValue(prductVouchers)

        logger.debug("onProductVoucherLoaded: size = {}",prductVouchers.size)

        productVoucherMapLiveData.postValue(productMap)
    }

    fun setUnlimitedMatchTickets(unlimitedMatchTickets: List<UnlimitedMatchTicket>) {
        // Shares otherTicketsList with setOtherTickets, so both kinds are posted together on one
        // LiveData.
        otherTicketsList.removeAll(unlimitedMatchTickets)
        otherTicketsList.addAll(unlimitedMatchTickets)
        otherTicketsLiveData.postValue(otherTicketsList)
    }

    fun checkNewPopups(currentActivity: Activity): Boolean {
        return if (!ActivityUtil.isActivityInvalid(currentActivity)) {
            // Vouchers are checked first, and || stops there when a voucher dialog was shown, so
            // one call shows at most one dialog.
            showNewVouchersPopup(currentActivity) || showNewCouponsPopup(currentActivity)
        } else {
            false
        }
    }

    fun clearTickets() {
        // Cancels the pending expiry refresh before emptying everything, so no refresh fires for
        // tickets that were cleared.
        ThreadExecutor.removeCallbacks(refreshRunnable)

        callCouponsLiveData.postValue(emptyList())

        nearestCallCouponLiveData.postValue(null)

        productVouchersLiveData.postValue(emptyList())

        productVoucherMapLiveData.postValue(emptyMap<String,PrductVoucherTicket>())

        // allTicketsList is cleared directly, as the merge methods would keep existing entries;
        // otherTicketsList is cleared below for the same reason.
        allTicketsList.clear()
        allTicketsLiveData.postValue(allTicketsList)

        avatarAndBubbleLiveData.postValue(emptyList())

        avatarAndBubbleListLiveData.postValue(emptyList())

        otherTicketsList.clear()
        otherTicketsLiveData.postValue(otherTicketsList)

        noticeTicketLiveData.postValue(null)
        // Resets suppression along with the data, so the next loaded tickets can raise a notice
        // again.
        noticeSuppressed = false

    }

    fun useProductVoucher(ticket: PrductVoucherTicket) {
        // Reads the last value already set; a postValue still pending from another call is not
        // visible here.
        productVouchersLiveData.value?.let {vouchers ->
            if (vouchers.contains(ticket)) {
                val current = vouchers.indexOf(ticket)
                val productVoucherTicket = vouchers[current]

                // Changes status on the shared ticket object in place, then posts the same list so
                // observers re-evaluate it.
                productVoucherTicket.status = TicketState.Used

                productVouchersLiveData.postValue(vouchers)
            }
        }

        // Always asks for a fresh voucher list, even when the ticket was not found locally.
        BackpackDataHelper.refresh(TicketType.ProductVoucher)
    }

    fun useCallCoupon(id: Long) {
        callCouponsLiveData.value?.let { coupons ->
            coupons.forEach { coupon ->
                if (coupon.id == id) {
                    // Every coupon with a matching id is marked Used in place before the nearest
                    // coupon is recomputed.
                    coupon.status = TicketState.Used
                }
            }

            // Goes through onCallCouponsLoaded so the nearest coupon is recomputed without the
            // used one.
            onCallCouponsLoaded(coupons)
        }

        // Like useProductVoucher, requests fresh coupon data whether or not a match was found.
        BackpackDataHelper.refresh(TicketType.CallCoupon)
    }

    fun onCallCouponsLoaded(callCoupons: List<CallCouponTicket>) {
        var nearest: CallCouponTicket? = null
        for (coupon in callCoupons) {
            // Keeps the valid coupon with the smallest expireAt; the strict > keeps the first on
            // ties, and null is posted when none is valid.
            if (coupon.status == TicketState.Validate && (nearest == null || nearest.expireAt > coupon.expireAt)) {
                nearest = coupon
            }
        }
        nearestCallCouponLiveData.postValue(nearest)

        // This post also reaches mergeCallCoupons through the mediator, updating the merged list
        // and the notice.
        callCouponsLiveData.postValue(callCoupons)

        logger.debug("onCallCouponLoaded: size = {}",callCoupons.size)
    }

}
