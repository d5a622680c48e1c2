package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * Accepts a team invite: its code, type (1 invite from the bar or box, 2 shared link) and message id.
 */
data class DuoInviteAcceptRequest(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("message_id")
    var messageId: Long? = null
) : BaseRequest()
