/*
 * Wraps a TeamInfo under the JSON key team_info; it is null when that key is absent.
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName

data class TeamInfoData(@SerializedName("team_info") val teamInfo: TeamInfo? = null)
