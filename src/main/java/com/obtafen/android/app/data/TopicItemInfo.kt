/*
 * Topic entry that Gson fills from JSON and that can be passed between Android components as a
 * Parcelable.
 */
package com.obtafen.android.app.data

import android.os.Parcelable

import com.google.gson.annotations.SerializedName

import kotlinx.android.parcel.Parcelize

@Parcelize
data class TopicItemInfo(
    @SerializedName("id") val id: String = "",
    @SerializedName("image_url") val imageUrl: String? = "",
    @SerializedName("title") val title: String? = "",
    @SerializedName("tip") val tip: String? = "",
    @SerializedName("type") val type: Int? = 1,
    // 链接
    @SerializedName("link") val link: String? = "",
    @SerializedName("online_at") val onlineAt: Long? = 0,
    @SerializedName("offline_at") val offlineAt: Long? = 0,


    ) : Parcelable
