/*
 * Request body that sends one target id, written by Gson as target_uid.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class UnlockTalentConvReq (
    @SerializedName("target_uid")
    var targetId:Long = 0
) : BaseRequest()
