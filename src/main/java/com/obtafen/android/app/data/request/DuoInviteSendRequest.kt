/*
 * Sends an invite code to the user named by targetUnionUid, which defaults to 0.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoInviteSendRequest(
    @SerializedName("code")
    var code: String? = null,
    @SerializedName("target_union_uid")
    var targetUnionUid: Long = 0
) : BaseRequest()
