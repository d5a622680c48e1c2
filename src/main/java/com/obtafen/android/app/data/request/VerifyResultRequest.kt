/*
 * Carries a verification result: certify id, type, name, id card and source, all nullable strings
 * that default to null.
 */
package com.obtafen.android.app.data.request

import com.google.gson.annotations.SerializedName

data class VerifyResultRequest(
    @SerializedName("certify_id")
    var certifyId: String? = null,
    @SerializedName("type")
    var type: String? = null,
    @SerializedName("name")
    var name: String? = null,
    @SerializedName("id_card")
    var idCard: String? = null,
    @SerializedName("source")
    var source: String? = null
) : BaseRequest()
