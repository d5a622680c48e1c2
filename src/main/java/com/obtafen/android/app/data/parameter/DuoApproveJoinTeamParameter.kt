package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.OldMatch
import com.obtafen.android.app.data.TeamInfo
import com.obtafen.android.app.data.request.BaseRequest

/**
 * The inviter's approval that a user joins the team, with the team and, when the team is in a
 * match, that match.
 */
data class DuoApproveJoinTeamParameter(
    @SerializedName("team_info")
    var teamInfo: TeamInfo? = null,
    @SerializedName("match_info")
    var matchInfo: OldMatch? = null
) : BaseRequest()
