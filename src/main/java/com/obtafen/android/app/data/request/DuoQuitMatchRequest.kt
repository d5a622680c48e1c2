/*
 * Gson request body holding a room id and a team id, both defaulting to empty strings.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoQuitMatchRequest(
    @SerializedName("room_id")
    var roomId: String? = "",
    @SerializedName("team_id")
    var teamId: String? = ""
) : BaseRequest()
