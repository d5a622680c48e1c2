/*
 * Carries squad settings sent by the server: the texts used for sharing and share cards, and two
 * durations for how long the room frame and room messages stay visible.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

/**
 * All five fields are non-null and have no defaults, so every key is expected in the response.
 */
data class SquadConfigResponse(
    /** 分享文案 */
    @SerializedName("share_desc")
    val shareDesc: String,

    /** 房间边框消失时长 */
    @SerializedName("room_frame_disappear_ttl")
    val roomFrameDisappearTtl: Int,

    /** 房间通知时长 */
    @SerializedName("room_message_disappear_ttl")
    val roomMessageDisappearTtl: Int,

    /** 分享卡片文案 */
    @SerializedName("tencent_share_title")
    val tencentShareTitle: String,

    /** 分享卡片内容 */
    @SerializedName("tencent_share_desc")
    val tencentShareDesc: String,
)
