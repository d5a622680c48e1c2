package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.util.DuoUIHelper
import com.obtafen.android.app.util.TimeUtil

/**
 * One entry of the message box: a team invite (type 1) or a team application (type 2) from another
 * user. Times are in seconds.
 */
data class BoxItem(
    @SerializedName("id")
    val id: Long = 0,
    @SerializedName("code")
    val code: String = "",
    @SerializedName("type")
    val type: Int = 0,
    @SerializedName("from_user_id")
    val fromUserId: Long = 0,
    @SerializedName("target_user_info")
    val targetUserInfo: BoxUserInfo = BoxUserInfo(),
    @SerializedName("created_at")
    val createdAt: Long = 0,
    @SerializedName("expired_at")
    val expiredAt: Long = 0,
) {

    /** Online state of the sender, set from the IM presence; not part of the JSON. */
    @Transient
    var online: Boolean = false

    /** Still open: the expiry lies in the future. */
    val valid: Boolean
        get() = expiryTime() > 0

    fun isInvite(): Boolean = type == TYPE_INVITE

    /** Seconds left until the entry expires (0 or less once expired). */
    fun expiryTime(): Long = expiredAt - TimeUtil.currentTimeSeconds()

    fun expiryTimeStr(): String = DuoUIHelper.formatDuration(expiryTime())

    fun createdTime(): String = DuoUIHelper.formatRelativeTime(createdAt)

    data class BoxUserInfo(
        @SerializedName("first_name")
        val firstName: String? = null,
        @SerializedName("icon_mini")
        val iconMini: String? = null,
        @SerializedName("mbx_uid")
        val mbxUid: String = "",
        @SerializedName("manage_app_id")
        val manageAppId: Int = 0,
        @SerializedName("gender")
        val gender: String? = null,
    )

    companion object {
        const val TYPE_INVITE = 1
        const val TYPE_APPLY = 2
    }
}
