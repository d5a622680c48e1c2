/*
 * Sends extension names under extensions; data-class equality compares this array by reference.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class GetRealNameAuthRequest(
    @SerializedName("extensions")
    var extensions: Array<String>,
) : BaseRequest()
