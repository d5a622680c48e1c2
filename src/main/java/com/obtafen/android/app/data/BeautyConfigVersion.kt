/*
 * Gson model carrying a numeric "version" field that starts at 0.
 */
package com.obtafen.android.app.data

import com.google.gson.annotations.SerializedName

class BeautyConfigVersion {
    @SerializedName("version")
    val version: Long = 0
}
