/*
 * Gson payload describing the inviter whose duo-team application is rejected, plus a reason code;
 * each field maps to the snake_case JSON key in its annotation.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so a no-argument construction gives reason 1 and zero or empty
 * inviter fields.
 */
data class DuoTeamRejectApplyParameter(
    // 邀请人自己的appid
    @SerializedName("invite_app_id") val inviteAppId: Int? = 0,
    // 邀请人自己的unionUid
    @SerializedName("invite_union_uid") val inviteUnionUid: Long? = 0,
    // 邀请人自己的头像
    @SerializedName("invite_icon") val inviteIcon: String? = "",
    // 邀请人自己的名字
    @SerializedName("invite_first_name") val inviteFirstName: String? = "",
    // 邀请人自己的性别
    @SerializedName("invite_gender") val inviteGender: String? = "",

    // 拒绝原因
    @SerializedName("reason") val reason: Int = 1,
)
