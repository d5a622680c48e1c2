/*
 * Request body for backpack tickets that carries the token and an optional ticket_type filter.
 */
package com.obtafen.android.app.modules.backpack.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.request.BaseRequest

class BackpackReq(
    token: String,
    @SerializedName("ticket_type") val ticketType: TicketType?,
) : BaseRequest() {
    init {
        this.token = token
    }
}
