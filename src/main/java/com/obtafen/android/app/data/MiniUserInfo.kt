/*
 * Holds a short user profile that Gson fills by the JSON names and that can be passed as a
 * Parcelable. Most fields are nullable and default to empty or zero; only id and unionUid have to
 * be given. likeStatus and disableFriendRequest are var, so callers can change them in place.
 * isDisableFriendRequest turns the nullable flag into a plain Boolean.
 */
package com.obtafen.android.app.data

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.enums.LikeStatus
import kotlinx.parcelize.Parcelize

@Parcelize
data class MiniUserInfo(
    @SerializedName("app_id")
    val appId: Int? = 0,
    @SerializedName("city")
    val city: String? = "",
    @SerializedName("first_name")
    val firstName: String? = "",
    @SerializedName("gender")
    val gender: String? = "",
    @SerializedName("icon")
    val icon: String? = "",
    @SerializedName("id")
    val id: Long,
    @SerializedName("nation")
    val nation: String? = "",
    @SerializedName("nation_code")
    val nationCode: String? = "",

    @SerializedName("rvc_like_status")
    var likeStatus: LikeStatus = LikeStatus.empty,
    @SerializedName("disable_friend_request")
    var disableFriendRequest: Boolean? = false,

    @SerializedName("translator_language")
    val translatorLanguage: String? = "",
    @SerializedName("ts")
    val ts: Long? = 0,
    @SerializedName("tx_im_user_id")
    val txImUserId: String? = "",
    @SerializedName("union_uid")
    val unionUid: Long,
): Parcelable {

    /**
     * Both null and false give false, so only an explicit true counts.
     */
    fun isDisableFriendRequest(): Boolean = disableFriendRequest == true

    // disableFriendRequest is left out of the string form
    override fun toString(): String =
        "MiniUserInfo(appId=$appId, city=$city, firstName=$firstName, gender=$gender, icon=$icon, id=$id, " +
            "nation=$nation, nationCode=$nationCode, likeStatus=$likeStatus, " +
            "translatorLanguage=$translatorLanguage, ts=$ts, txImUserId=$txImUserId, unionUid=$unionUid)"
}
