/*
 * Holds a squad code's owner uid and its creation and expiry times, each nullable and defaulting
 * to 0.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class SquadCodeInfo(
    @SerializedName("uid")
    val uid: Long? = 0L,

    @SerializedName("create_at")
    val createAt: Long? = 0L,

    @SerializedName("expire_at")
    val expireAt: Long? = 0L,
)
