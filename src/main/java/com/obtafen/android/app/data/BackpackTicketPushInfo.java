/*
 * Holds one ticket type that Gson reads from the JSON field "type".
 */
package com.obtafen.android.app.data;

import com.google.gson.annotations.SerializedName;
import com.obtafen.android.app.modules.backpack.data.TicketType;

public class BackpackTicketPushInfo {

    @SerializedName("type")
    TicketType ticketType;

    public TicketType getTicketType() {
        return ticketType;
    }
}
