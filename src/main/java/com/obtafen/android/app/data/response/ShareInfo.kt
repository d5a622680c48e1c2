/*
 * Describes how content is shared and which picture goes with it, based on the numeric share type.
 */
package com.obtafen.android.app.data.response

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import kotlinx.parcelize.Parcelize

@Parcelize
data class ShareInfo(
    @SerializedName("share_h5")
    val shareH5: String,
    @SerializedName("share_picture")
    val sharePicture: String?,
    @SerializedName("share_type")
    val shareType: Int,
    @SerializedName("share_invite_picture")
    val shareInvitePicture: String?,

    ) : Parcelable {

    /**
     * A share type of 0 turns sharing off; any other value, including unknown ones, counts as on.
     */
    val on: Boolean get() = shareType != 0

    /**
     * Type 1 uses the invite picture and every other type uses the plain picture; either can be
     * null.
     */
    fun img() = if (isH5()) shareInvitePicture else sharePicture

    fun isH5() = shareType == 1
}
