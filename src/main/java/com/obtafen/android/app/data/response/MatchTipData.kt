/*
 * Gson-mapped tip or question entry whose getters turn a null odds setting or a non-positive
 * duration into fixed fallbacks.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class MatchTipData(
    @SerializedName("type") val type: String,
    @SerializedName("key") val key: String,
    @SerializedName("text") val text: String,
    @SerializedName("show_odds") var showOdds: Int? = 1,
    @SerializedName("show_duration") var showDuration: Int = 3,
    @SerializedName("options") val options: List<MatchTipOption>
) : BaseResponse() {
    val odd: Int
        get() = showOdds ?: 1

    /**
     * For example, a showDuration of 0 or -2 yields 3, while positive values pass through
     * unchanged.
     */
    val duration: Int
        get() = if (showDuration <= 0) 3 else showDuration

    val isAsk: Boolean
        get() = "ask" == type

    val isTip: Boolean
        get() = "tip" == type

}
