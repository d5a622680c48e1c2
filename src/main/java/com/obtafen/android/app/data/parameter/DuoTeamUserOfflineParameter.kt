/*
 * Gson fills the side, the member who left and the team, and isMyTeam turns the side into a yes or
 * no.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.TeamInfo

/**
 * A member left a team; change_side 1 means my team.
 */
data class DuoTeamUserOfflineParameter(
    @SerializedName("change_side") val changeSide: Int? = 1,
    @SerializedName("leave_user") val leaveUser: MiniUserInfo? = null,
    @SerializedName("team_info") val teamInfo: TeamInfo? = null,
) {
    /**
     * Compares with 1 only, so a null changeSide or any other number gives false.
     */
    val isMyTeam: Boolean
        get() = changeSide == 1
}
