/*
 * Gson maps an invite acceptance reply; every field has a default, so absent keys give false and
 * 1.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class DuoInviteAcceptResponse(
    @SerializedName("is_need_wait")
    val isNeedWait: Boolean = false,
    @SerializedName("invite_user_status")
    val inviteUserStatus: Int? = 1
) : BaseResponse()
