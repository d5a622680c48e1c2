package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * My team's vote to accept a match.
 */
data class DuoAcceptMatchRequest(
    @SerializedName("team_id")
    var teamId: String? = null,
    @SerializedName("vote_id")
    var voteId: String? = null,
    @SerializedName("room_id")
    var roomId: String? = null
) : BaseRequest()
