/*
 * Gson-mapped wrapper that reads the JSON "message" object into item.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class MsgBoxItemResponse(
    @SerializedName("message")
    val item: BoxItem
)
