/*
 * Gson request body that pairs an ask_key with an option_key under snake_case JSON names.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class SubmitMatchTipAnswerRequest(
    @SerializedName("ask_key")
    val askKey: String,
    @SerializedName("option_key")
    val optionKey: String,
): BaseRequest()
