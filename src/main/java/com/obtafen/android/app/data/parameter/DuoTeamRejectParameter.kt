/*
 * Gson body with the room id and matched-team id for a duo-team reject; both default to null.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

data class DuoTeamRejectParameter(
    @SerializedName("room_id") val roomId: String? = null,

    @SerializedName("matched_team_id") val matchedTeamId: String? = null
)
