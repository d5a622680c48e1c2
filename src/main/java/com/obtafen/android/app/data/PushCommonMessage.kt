/*
 * Push payload pairing a type string with its data string, both non-null.
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName

data class PushCommonMessage(
    @SerializedName("data")
    val data: String,

    @SerializedName("type")
    val type: String
)
