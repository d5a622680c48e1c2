/*
 * Gson-mapped wrapper for tip entries; the list is nullable, so readers must check it.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class MatchTipResponse(
    @SerializedName("list") var list: List<MatchTipData>? = ArrayList(),
) : BaseResponse()
