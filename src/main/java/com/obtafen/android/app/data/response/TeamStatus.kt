/*
 * Pairs a union_uid with an optional TeamInfo and an is_matching flag.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class TeamStatus(
    @SerializedName("union_uid") val unionUid: Long,
    @SerializedName("team_info") val teamInfo: TeamInfo?,
    @SerializedName("is_matching") val isMatching: Boolean
)
