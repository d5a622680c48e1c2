/*
 * Gson maps an order check reply into a validity flag and end timestamp.
 */
package com.obtafen.android.app.data.response

import com.google.gson.annotations.SerializedName

data class CheckOrderResponse(
    @SerializedName("valid")
    var valid: Boolean,
    @SerializedName("vcp_end_at")
    var vcpEndAt: Long,
) : BaseResponse()
