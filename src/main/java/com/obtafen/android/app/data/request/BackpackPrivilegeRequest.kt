/*
 * Request body with the inherited token and one ticket id, 0 by default.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class BackpackPrivilegeRequest(
    @SerializedName("ticket_id")
    var ticketId: Long = 0
) : BaseRequest()
