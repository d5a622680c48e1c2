/*
 * Holds a nullable VideoEncoderConfig under rvc_config and, unlike the requests here, has no
 * BaseRequest parent.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class UpdatePhoneScoreResponse(
    @SerializedName("rvc_config")
    val rvcConfig: VideoEncoderConfig?
)
