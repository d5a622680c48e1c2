/*
 * Gift coupon ticket that also reads discountPrice and giftId from the response's extra, when
 * extra is present.
 */
package com.obtafen.android.app.modules.backpack.data

class GiftCouponTicket(response: TicketResponse) : BaseTicket(response) {
    var discountPrice = 0
    var giftId = 0

    init {
        response.extra?.let {
            discountPrice = it.discountPrice
            giftId = it.giftId
        }
    }
}
