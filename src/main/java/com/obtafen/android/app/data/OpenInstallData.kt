/*
 * Gson model for install data, where "sc" maps to code; source has no @SerializedName and defaults
 * to "INSTALL".
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName

data class OpenInstallData(
    @SerializedName("sc")
    val code: String,
    @SerializedName("avatar")
    var avatar: String? = "",
    @SerializedName("nickname")
    var nickName: String? = "",
    var source: String = "INSTALL"
)
