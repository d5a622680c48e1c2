/*
 * Gson payload for a user joining a duo team, with accessors derived from its joiner and team
 * fields.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.MiniUserInfo
import com.obtafen.android.app.data.TeamInfo
import com.obtafen.android.app.data.response.GetOldOtherUserV2Response

data class DuoTeamUserJoinParameter(
    @SerializedName("change_side") val changeSide: Int? = 1,
    @SerializedName("join_user") val joinUser: GetOldOtherUserV2Response? = null,
    @SerializedName("invite_union_uid") val inviteUnionUid: Long?=0,
    @SerializedName("team_info") val teamInfo: TeamInfo? = TeamInfo())
{
    /**
     * Converted afresh on every read; null when joinUser is null.
     */
    val miniUserInfo: MiniUserInfo?
        get() = joinUser?.toMiniUserInfo()
    fun getTeamId():String{
        // Empty when teamInfo or its teamId is null.
        return teamInfo?.teamId ?:""
    }

    /**
     * True only for changeSide 1, which is also the default.
     */
    val isMyTeam: Boolean
        get() = changeSide == 1
}
