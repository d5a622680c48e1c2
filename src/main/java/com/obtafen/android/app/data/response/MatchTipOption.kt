/*
 * Gson-mapped choice inside a tip entry, carrying its key, display text and unique value.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class MatchTipOption(
    @SerializedName("key") val key: String,
    @SerializedName("text") val text: String,
    @SerializedName("unique") val unique: String
) : BaseResponse()
