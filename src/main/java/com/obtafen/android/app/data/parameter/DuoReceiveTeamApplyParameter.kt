package com.obtafen.android.app.data.parameter

import com.google.gson.annotations.SerializedName

/**
 * Another user applies to join my team: who (union uid, IM id, app, name, icon, gender), when
 * (seconds), and the code and message id to answer with.
 */
data class DuoReceiveTeamApplyParameter(
    @SerializedName("message_id") val messageId: Long = 0,
    @SerializedName("code") val code: String? = null,
    @SerializedName("apply_app_id") val applyAppId: Int = 0,
    @SerializedName("apply_union_uid") val applyUnionUid: Long = 0,
    @SerializedName("apply_tx_im_user_id") val applyTxImUserId: String? = null,
    @SerializedName("apply_icon") val applyIcon: String? = null,
    @SerializedName("apply_first_name") val applyFirstName: String? = null,
    @SerializedName("apply_gender") val applyGender: String? = null,
    @SerializedName("apply_at") val applyAt: Long = 0,
)
