/*
 * Gson-mapped entry pairing a source string with a numeric user id.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class Item(
    @SerializedName("source")
    val source: String,
    @SerializedName("user_id")
    val userId: Long
)
