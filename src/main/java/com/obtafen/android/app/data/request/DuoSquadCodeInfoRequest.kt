/*
 * Gson request body carrying a single code string under the key "code".
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class DuoSquadCodeInfoRequest(
    @SerializedName("code")
    var code: String? = ""
) : BaseRequest()
