/*
 * Gson-mapped ban record holding a reason text and a recovery timestamp as a Long.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class PrivateChatBan(
    @SerializedName("recovery_timestamp")
    val recoveryTimestamp: Long,
    @SerializedName("reason")
    val reason: String
)
