package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

/**
 * A change of a message-box entry: its message id and type (1 invite, 2 application), and the
 * sender it concerns (use_strategies).
 */
data class DuoMsgBoxParameter(
    @SerializedName("use_strategies") val useStrategies: Long = 0,
    @SerializedName("type") val type: Int = 0,
    @SerializedName("message_id") val messageId: Long = 0,
)
