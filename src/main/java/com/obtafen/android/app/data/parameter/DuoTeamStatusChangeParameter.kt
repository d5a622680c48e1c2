/*
 * Gson body for a duo-team status change, with status defaulting to 1 and the millisecond update
 * timestamp to 0.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

data class DuoTeamStatusChangeParameter(
    @SerializedName("team_id") val teamId: String? = "",
    @SerializedName("status") val status: Int = 1,
    @SerializedName("update_ms_timestamp") val updateMsTimestamp: Long = 0,
)
