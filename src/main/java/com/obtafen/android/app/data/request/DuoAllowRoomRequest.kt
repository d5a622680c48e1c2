package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * type 1 allows the invitee into the room, 2 the applicant.
 */
data class DuoAllowRoomRequest(
    @SerializedName("type")
    var type: Int = 0,
    @SerializedName("target_union_uid")
    var targetUnionUid: Long = 0,
    @SerializedName("message_id")
    var messageId: Long? = null,
    @SerializedName("match_id")
    var matchId: Int = 0
) : BaseRequest()
