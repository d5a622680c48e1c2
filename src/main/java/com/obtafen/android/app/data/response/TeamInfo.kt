/*
 * Maps one team's JSON record: its id, channel name and key, room id, and member list.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

/**
 * Only usersInfo is declared non-null.
 */
data class TeamInfo(
    @SerializedName("team_id") val teamId: String?,
    @SerializedName("channel_name") val channelName: String?,
    @SerializedName("channel_key") val channelKey: String?,
    @SerializedName("room_id") val roomId: String?,
    @SerializedName("users_info") val usersInfo: List<UserInfo>
)
