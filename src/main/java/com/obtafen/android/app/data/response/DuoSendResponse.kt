/*
 * Gson maps an invite send reply into the invite_type code and an optional target TeamInfo.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.TeamInfo

data class DuoSendResponse(
    @SerializedName("invite_type")
    val requestType: Int,

    @SerializedName("target_team_data")
    val targetTeamData: TeamInfo? = null
)
