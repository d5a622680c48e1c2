/*
 * Ticket categories that Gson decodes from numeric strings. Each carries a lastPopupkey, which is
 * non-empty only for CallCoupon, ProductVoucher, GiftCoupon and PrimeTrial.
 */
package com.obtafen.android.app.modules.backpack.data;

import com.google.gson.annotations.SerializedName;

public enum TicketType {
    @SerializedName("0")
    Remote_All(""),
    @SerializedName("1")
    CallCoupon("LAST_CALL_COUPON_POPUP"),
    @SerializedName("2")
    ProductVoucher("LAST_PRODUCT_VOUCHER_POPUP"),
    @SerializedName("3")
    GiftCoupon("LAST_GIFT_COUPON_POPUP"),
    @SerializedName("4")
    PrimeTrial("LAST_PRIME_TRIAL_POPUP"),
    @SerializedName("5")
    AvatarFrame(""),
    @SerializedName("6")
    ChatBubble(""),
    @SerializedName("7")
    UnlimitedMatch(""),
    @SerializedName("101")
    All(""),
    @SerializedName("102")
    PrimeTrialAndUnlimitedMatch(""),
    ;

    /**
     * Empty for types with no popup key.
     */
    private final String lastPopupkey;

    public String getLastPopupkey() {
        return lastPopupkey;
    }

    TicketType(String lastPopupkey) {
        this.lastPopupkey = lastPopupkey;
    }


}
