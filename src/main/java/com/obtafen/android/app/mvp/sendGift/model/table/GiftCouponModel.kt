/*
 * Keeps, per gift id, the valid gift coupon that expires first, and publishes that map as
 * LiveData. updateCoupons rebuilds the map on an IO coroutine, posts it, then schedules one
 * backpack refresh for the earliest expireAt found. markCouponUsed changes a coupon's status in
 * place, reposts the map and runs the refresh straight away. Both paths share refreshTask, and
 * scheduling cancels any pending run first.
 */
package com.obtafen.android.app.mvp.sendGift.model.table

import androidx.collection.SparseArrayCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.obtafen.android.app.modules.backpack.BackpackDataHelper
import com.obtafen.android.app.modules.backpack.data.GiftCouponTicket
import com.obtafen.android.app.modules.backpack.data.TicketState
import com.obtafen.android.app.modules.backpack.data.TicketType
import com.obtafen.android.app.util.ThreadExecutor
import kotlin.math.max
import kotlin.math.min
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

object GiftCouponModel {

    /** The object itself, for Java callers that read GiftCouponModel.instance. */
    @JvmField
    val instance: GiftCouponModel = this

    private var allCoupons: List<GiftCouponTicket> = emptyList()
    /**
     * Starts empty, so findCoupon returns null before the first update is delivered.
     */
    private val couponsByGiftId: MutableLiveData<SparseArrayCompat<GiftCouponTicket>> =
        MutableLiveData(SparseArrayCompat())


    fun getCouponsLiveData(): LiveData<SparseArrayCompat<GiftCouponTicket>> {
        return couponsByGiftId
    }

    fun findCoupon(giftId: Int): GiftCouponTicket? {
        // Reads the last delivered value; a map just posted by updateCoupons is not visible until
        // postValue reaches the main thread.
        return couponsByGiftId.value?.get(giftId)
    }

    fun updateCoupons(giftCoupons: List<GiftCouponTicket>) {
        GlobalScope.launch(Dispatchers.IO) {
            allCoupons = giftCoupons
            val validCoupons = SparseArrayCompat<GiftCouponTicket>()
            // Stays Long.MAX_VALUE when no coupon is valid, and scheduleRefresh then only cancels.
            var firstExpireTime = Long.MAX_VALUE
            giftCoupons
                .asSequence()
                .filter { it.status == TicketState.Validate }
                .sortedBy { it.expireAt }
                .forEach { coupon ->
                    if (!validCoupons.containsKey(coupon.giftId)) {
                        validCoupons.put(coupon.giftId, coupon)
                        firstExpireTime = min(firstExpireTime, coupon.expireAt.toLong())
                    }
                }
            // postValue is used because this runs on an IO thread.
            couponsByGiftId.postValue(validCoupons)
            scheduleRefresh(firstExpireTime)
        }
    }

    fun markCouponUsed(giftId: Int) {
        couponsByGiftId.value?.get(giftId)?.apply {
            status = TicketState.Used
            // Re-post the same map so observers pick up the changed status
            couponsByGiftId.postValue(couponsByGiftId.value)
        }
        // Runs even when the gift had no coupon.
        refreshTask.run()
    }

    private val refreshTask = Runnable {
        BackpackDataHelper.instance.refresh(TicketType.GiftCoupon)
    }
    private fun scheduleRefresh(giftCouponEndTimeSeconds: Long) {
        ThreadExecutor.removeCallbacks(refreshTask)
        if (giftCouponEndTimeSeconds == Long.MAX_VALUE) return
        // The delay never goes below 5000; a difference of 1200, or a negative one, becomes 5000.
        ThreadExecutor.postDelayed(
            refreshTask,
            max(
                5000,
                giftCouponEndTimeSeconds - System.currentTimeMillis()
            )
        )
    }
}
