/*
 * Holds one user from a search result, with JSON keys mapped to fields by Gson. The last two
 * fields have no key annotation and are mutable, so they can be changed after parsing.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.enums.LikeStatus

/**
 * rvcLikeStatus falls back to LikeStatus.empty only when the object is built in Kotlin code
 * without that argument.
 */
data class SearchUserInfo(
    @SerializedName("user_id") val userId: Long,
    @SerializedName("union_uid") val unionUid: Long,
    @SerializedName("first_name") val firstName: String,
    @SerializedName("icon_mini") val avatar: String,
    @SerializedName("rvc_like_status") val rvcLikeStatus: LikeStatus = LikeStatus.empty,
    @SerializedName("mbx_uid") val imUid: String,
    @SerializedName("last_active_time") val lastActiveTime: Long,
    var status: Int,
    var isOnline: Boolean = false
)
