/*
 * Gson-mapped team info whose users_info JSON array becomes a list of UserInfo.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class SearchTeamInfo(
    @SerializedName("users_info")
    val usersInfo: List<UserInfo>
)
