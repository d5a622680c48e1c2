/*
 * Prime trial ticket with a product id and a number of free trial days from the extras; without
 * extras these stay null and 0.
 */
package com.obtafen.android.app.modules.backpack.data;

public class PrimeTrialTicket extends BaseTicket {

    public int freeTrialDay;
    private String productId;

    public PrimeTrialTicket(TicketResponse ticketResponse) {
        super(ticketResponse);
        if (null != ticketResponse.extra) {
            productId = ticketResponse.extra.productId;
            freeTrialDay = ticketResponse.extra.freeTrialDay;
        }
    }

    public int getFreeTrialDay() {
        return freeTrialDay;
    }

    public String getProductId() {
        return productId;
    }
}
