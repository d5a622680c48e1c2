package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

/**
 * The user I invited accepted: who, and the message id of the invite.
 */
data class DuoTeamInviteResultParameter(
    @SerializedName("message_id") val messageId: Long = 0,
    @SerializedName("invite_union_uid") val inviteUnionUid: Long = 0,
    @SerializedName("invite_tx_im_user_id") val inviteTxImUserId: String? = null,
    @SerializedName("invite_first_name") val inviteFirstName: String? = null,
    @SerializedName("invite_icon") val inviteIcon: String? = null,
)
