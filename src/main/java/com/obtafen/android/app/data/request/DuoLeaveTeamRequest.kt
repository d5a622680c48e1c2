/*
 * Gson request body naming a team to leave and an integer reason code.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoLeaveTeamRequest(
    @SerializedName("team_id")
    var teamId: String? = "",
    @SerializedName("reason")
    var reason: Int?= 0
) : BaseRequest()
