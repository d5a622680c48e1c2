/*
 * Gson-mapped response whose list property is read from the JSON key list_v2.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class RequestFriendListResponse(
    @SerializedName("list_v2")
    val list: List<Item>
)
