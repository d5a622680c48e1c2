/*
 * Pairs a user summary with squad code details from one response; either part may be absent and
 * defaults to null.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.MiniUserInfo

data class SquadCodeInfoResponse(
    @SerializedName("user_info")
    val miniUserInfo: MiniUserInfo? = null,
    @SerializedName("code_info")
    val link: SquadCodeInfo? = null
)
