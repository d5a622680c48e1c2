/*
 * Gson-mapped search result bundling user info, an is_matching flag and team info from separate
 * JSON keys.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class SearchPeopleByUnionUidResponse(
    @SerializedName("user_info")
    val userInfo: SearchUserInfo,
    @SerializedName("is_matching")
    val isMatching: Boolean,
    @SerializedName("team_info")
    val teamInfo: SearchTeamInfo
)
