/*
 * Sends an invite code and a message id, both nullable and null by default.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoInviteRejectRequest(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("message_id")
    var messageId: Long? = null
) : BaseRequest()
