/*
 * Gson-mapped page of BoxItem entries, with the server's has_next flag alongside.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class MsgBoxResponse(
    @SerializedName("has_next")
    val hasNext: Boolean,
    @SerializedName("list")
    val list: List<BoxItem>
)
