package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * Tells the server that I joined the team (by its id or invite code).
 */
data class DuoJoinSuccessRequest(
    @SerializedName("team_id")
    var teamId: String? = null
) : BaseRequest()
