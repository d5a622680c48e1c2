package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

/**
 * The server's video encoder setting for the camera stream (rvc_config): resolution and code rate.
 */
data class VideoEncoderConfig(
    @SerializedName("resolution")
    val resolution: Resolution?,
    @SerializedName("code_rate")
    val codeRate: Int
) {

    data class Resolution(
        @SerializedName("width")
        val width: Int,
        @SerializedName("height")
        val height: Int
    )
}
