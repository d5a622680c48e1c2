/*
 * Holds one user photo: its id, its owner's id, and full-size and thumbnail image strings. Gson
 * reads it through the serialized names, and it can be passed between Android components as a
 * Parcelable.
 */
package com.obtafen.android.app.modules.staggeredcard.data.user

import android.os.Parcelable
import com.google.gson.annotations.SerializedName
import com.obtafen.android.app.data.response.NearbyCardPicResponse
import kotlinx.android.parcel.Parcelize

@Parcelize
data class UserPicture(
    @SerializedName("id")
    var id: Long = 0L,
    @SerializedName("user_id")
    var userId: Long = 0L,
    @SerializedName("fullsize")
    var fullsize: String = "",
    @SerializedName("thumbnail")
    var thumbnail: String = "",
) : Parcelable {
    /**
     * Builds a picture from a nearby-card response, converting pic_id and user_id with toLong() to
     * fit the Long fields.
     */
    constructor(responsePicture: NearbyCardPicResponse) : this(
        id = responsePicture.pic_id.toLong(),
        userId = responsePicture.user_id.toLong(),
        fullsize = responsePicture.fullsize,
        thumbnail = responsePicture.thumbnail
    )
}
