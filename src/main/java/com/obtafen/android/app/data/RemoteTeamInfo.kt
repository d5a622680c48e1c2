/*
 * Models one team record decoded from JSON by Gson, with each property bound to its snake_case key
 * through @SerializedName and nested member entries kept as GetOldOtherUserV2Response objects.
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response

/**
 * Every parameter has a default, so Kotlin also emits a no-argument constructor; Gson can use it,
 * leaving keys absent from the JSON at these defaults, while an explicit JSON null still stores
 * null.
 */
data class RemoteTeamInfo(
    @SerializedName("channel_key")
    val channelKey: String? = "",
    @SerializedName("channel_name")
    val channelName: String? = "",
    @SerializedName("create_timestamp")
    val createTimestamp: Int? = 0,
    @SerializedName("next_request_gap")
    val nextRequestGap: Any? = Any(),
    @SerializedName("request_id")
    val requestId: String? = "",
    @SerializedName("request_type")
    val requestType: Int? = 0,
    @SerializedName("room_id")
    val roomId: String? = "",
    @SerializedName("source")
    val source: Int? = 0,
    @SerializedName("status")
    val status: Int? = 0,
    @SerializedName("team_id")
    val teamId: String? = "",
    @SerializedName("type")
    val type: Int? = 0,
    @SerializedName("update_ms_timestamp")
    val updateMsTimestamp: Long? = 0L,
    @SerializedName("user_team_version")
    val userTeamVersion: Long? = 0L,
    @SerializedName("users_info")
    val usersInfo: List<GetOldOtherUserV2Response>? = arrayListOf()
){
    /**
     * Replaces the data class's generated toString, printing the label TeamInfo instead of the
     * class name.
     */
    override fun toString(): String {
        return "TeamInfo(channelKey=$channelKey, channelName=$channelName, createTimestamp=$createTimestamp, " +
                "nextRequestGap=$nextRequestGap, requestId=$requestId, requestType=$requestType, roomId=$roomId, " +
                "source=$source, status=$status, teamId=$teamId, type=$type, updateMsTimestamp=$updateMsTimestamp, " +
                "userTeamVersion=$userTeamVersion, usersInfo=$usersInfo)"
    }
}
