package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

// 团队用户信息响应数据类
data class UserInfo(
    @SerializedName("id") val id: Long,
    @SerializedName("union_uid") val unionUid: Long,
    @SerializedName("app_id") val appId: Int,
    @SerializedName("tx_im_user_id") val txImUserId: String,
    @SerializedName("icon") val avatar: String,
    @SerializedName("rvc_like_status") val rvcLikeStatus: Int,
    var isFriend: Boolean = false,
)
