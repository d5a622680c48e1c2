/*
 * Gson reads the invite payload nested under one key into InviteData. When that key is absent,
 * data stays null, so callers must check it before reading the inviter.
 */
package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

/**
 * Another user invites me to a team; the invite itself is under data.
 */
data class DuoTeamInviteParameter(
    @SerializedName("data") val data: InviteData? = null,
) {
    /**
     * InviteData holds the inviter's union uid, IM user id, name and icon, the invite time, and
     * the code and message id that identify the invite.
     */
    data class InviteData(
        @SerializedName("code") val code: String? = null,
        @SerializedName("message_id") val messageId: Long = 0,
        @SerializedName("invite_union_uid") val inviteUnionUid: Long = 0,
        @SerializedName("invite_tx_im_user_id") val inviteTxImUserId: String? = null,
        @SerializedName("invite_first_name") val inviteFirstName: String? = null,
        @SerializedName("invite_icon") val inviteIcon: String? = null,
        @SerializedName("invite_at") val inviteAt: Long = 0,
    )
}
