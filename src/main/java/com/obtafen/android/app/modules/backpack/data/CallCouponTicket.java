/*
 * Call coupon holding a percentage discount and a description from the extras; without extras the
 * discount is 0, which leaves prices unchanged in CallCouponHelper.applyDiscount.
 */
package com.obtafen.android.app.modules.backpack.data;

import com.google.gson.annotations.SerializedName;

public class CallCouponTicket extends BaseTicket {

    /**
     * Filled by the constructor from the ticket's extras.
     */
    @SerializedName("desc")
    private String desc;
    @SerializedName("discount")
    private int discount;

    public CallCouponTicket(TicketResponse ticketResponse) {
        super(ticketResponse);
        if (null != ticketResponse.extra) {
            discount = ticketResponse.extra.discount;
            desc = ticketResponse.extra.desc;
        }
    }

    public String getDesc() {
        return desc;
    }

    public int getDiscount() {
        return discount;
    }
}
