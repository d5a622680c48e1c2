/*
 * Gson request body holding a team id and a room id, both defaulting to empty strings.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoNextOfMatchRequest(
    @SerializedName("team_id")
    var teamId :String ? = "",
    @SerializedName("room_id")
    var roomId : String? = ""
) : BaseRequest()
