/*
 * Gson maps a forced verification notice into its type string plus detail info.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class ForceVerify(
    @SerializedName("type")
    val type: String,
    @SerializedName("info")
    val info: ForceVerifyInfo
)
