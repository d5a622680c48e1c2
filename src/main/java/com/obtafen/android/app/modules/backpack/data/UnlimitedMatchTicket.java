/*
 * Unlimited match ticket that keeps only the base fields and ignores the extras.
 */
package com.obtafen.android.app.modules.backpack.data;

public class UnlimitedMatchTicket extends BaseTicket{


    public UnlimitedMatchTicket(TicketResponse ticketResponse) {
        super(ticketResponse);
    }
}
