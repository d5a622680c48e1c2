/*
 * Gson maps a face check start reply to its certify_id string.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class FaceCheckInitResponse(
    @SerializedName("certify_id")
    val certifyId: String
): BaseResponse()
