/*
 * Carries one non-null invite code under the invite_code key.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class LinkInviteCodeRequest(
    @SerializedName("invite_code")
    val inviteCode: String
) : BaseRequest()
