/*
 * Carries the squad_code and link fields of a JSON reply, both nullable.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class SquadCreateLinkResponse(
    @SerializedName("squad_code")
    val squadCode:String? = null,
    @SerializedName("link")
    val link:String?="",
)
