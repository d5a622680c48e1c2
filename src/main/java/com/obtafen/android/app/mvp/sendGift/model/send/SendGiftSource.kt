/*
 * Lists the sources a gift send can come from.
 */
package com.obtafen.android.app.mvp.sendGift.model.send

enum class SendGiftSource {
    Common,

    /**
     * gift coupon
     */
    NewCouponPop,

    AutoRequestCouponGift
}
