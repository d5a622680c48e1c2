/*
 * Describes one team, with its channel and room identifiers, request and status codes, timestamps
 * and member list, as Gson maps it from snake_case JSON keys.
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName

/**
 * Every property has a default, so Kotlin generates a no-argument constructor that Gson can call;
 * keys missing from the JSON keep these defaults, but an explicit JSON null still gives null.
 */
data class TeamInfo(

    @SerializedName("channel_key") val channelKey: String? = "",
    @SerializedName("channel_name") val channelName: String? = "",
    @SerializedName("create_timestamp") val createTimestamp: Int? = 0,
    @SerializedName("next_request_gap") val nextRequestGap: Any? = Any(),
    @SerializedName("request_id") val requestId: String? = "",
    @SerializedName("request_type") val requestType: Int? = 0,
    @SerializedName("room_id") val roomId: String? = "",
    @SerializedName("source") val source: Int? = 0,
    @SerializedName("status") val status: Int? = 0,
    @SerializedName("team_id") val teamId: String? = "",
    @SerializedName("type") val type: Int? = 0,
    @SerializedName("update_ms_timestamp") val updateMsTimestamp: Long? = 0L,
    @SerializedName("user_team_version") val userTeamVersion: Long? = 0L,
    @SerializedName("users_info") val usersInfo: MutableList<MiniUserInfo>? = mutableListOf()
)
