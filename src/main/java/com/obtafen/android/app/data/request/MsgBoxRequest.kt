/*
 * Sends the page number under page, defaulting to 0.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class MsgBoxRequest(
    @SerializedName("page")
    var page: Int = 0
) : BaseRequest() {
}
