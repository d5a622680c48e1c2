/*
 * Gson maps a face check query reply to its certify_state string.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class FaceCheckQueryResponse(
    @SerializedName("certify_state")
    val certifyState: String
): BaseResponse()
